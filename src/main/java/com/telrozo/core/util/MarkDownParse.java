package com.telrozo.core.util;

/**
 * Class to do very simple conversion from 'Markdown' language to HTML.
 *
 * Note:  Only supports bold and italic.
 */
public class MarkDownParse {
	
	public static String formatAsHTML(String input) {
		if (input ==  null)
			return "";
			
		StringBuffer sb = new StringBuffer();
		boolean foundFirstBold = false;
		boolean foundFirstItalic = false;
		
		// The MD syntax:
		// *<italic>*
		// **<bold>**
		
		for (int i = 0; i < input.length(); i++) {
			
			// Line breaks add <br> and then still fall through to be copied, so "\r\n" yields two
			// tags.
			if (input.charAt(i) == '\n' || input.charAt(i) == '\r') {
				sb.append("<br>");
			}			
			
			if (input.charAt(i) == '*')
			{
				// Look ahead
				if (i < input.length() - 1) 
				{
					// "**" toggles bold and consumes both stars, while a lone star toggles italic.
					// Unbalanced markers leave a tag open.
					if (input.charAt(i+1) == '*') 
					{	// Definitely handling Bold
						if (foundFirstBold)
						{
							sb.append("</b>");
							foundFirstBold = false;
						}
						else
						{
							sb.append("<b>");
							foundFirstBold = true;
						}
						i++; // Need to skip the next character
					}
					else
					{	// Definitely handling Italics
						if (foundFirstItalic)
						{
							sb.append("</i>");
							foundFirstItalic = false;
						}
						else
						{
							sb.append("<i>");
							foundFirstItalic = true;
						}
					}
				}
				else
				{	// Definitely handling Italics
					if (foundFirstItalic)
					{
						sb.append("</i>");
						foundFirstItalic = false;
					}
					else
					{
						sb.append("<i>");
						foundFirstItalic = true;
					}
				}				
			}
			else if (input.charAt(i) == '/')
			{
				// "/*" is an escaped literal asterisk
				if (i < input.length() - 1) 
				{
					if (input.charAt(i+1) == '*') 
					{
						sb.append("*");
						i++;
					} 
					else 
					{
						sb.append(input.charAt(i));
					}
				}
				else 
				{
					sb.append(input.charAt(i));
				}
			}
			else if (input.charAt(i) == '\\')
			{
				// Swallow this
			}
			else 
			{
				sb.append(input.charAt(i));
			}
		}
		
		return sb.toString();
	}
}
