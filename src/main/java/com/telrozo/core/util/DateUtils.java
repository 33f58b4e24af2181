/*
 * Converts between server date strings, Date objects and display text, and turns an elapsed time
 * into a relative phrase such as "3 hours ago". parseStringToDate first calls the private
 * formatDateString to reshape an ISO-style timestamp, then parses the result as GMT. The other
 * methods stand alone. On failure they log through Timber and return a fallback value instead of
 * throwing.
 */
package com.telrozo.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

public class DateUtils {

    private static final String[] month = {
            "January","February","March","April","May","June","July","August","September","October","November","December"
    };
    			
	/**
	 * Reads the input as "yyyy-MM-dd" and renders weekday, short month and day, so "2014-03-01"
	 * gives "Saturday, Mar 1" in an English locale; any parse failure, null input included, is
	 * logged and yields an empty string.
	 */
	public static String parseDateString(String date, String parsePattern, String displayPattern) {
		SimpleDateFormat parseSdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat displaySdf;
		String dateString = "";
		
		Date d = null;
		try {
			d = parseSdf.parse(date);
			displaySdf = new SimpleDateFormat("EEEE, MMM d");
			dateString = displaySdf.format(d);
		}
		catch (Exception e) {
			Timber.e(e, "Can't parse date");
		}
		
		return dateString;
	}
		
	public static Date parseStringToDate(String date) {

        // "2014-03-01T15:30:00Z" becomes "2014-03-01 15:30:00", and the appended " GMT" makes the
        // zone pattern read it as UTC rather than the device zone.
        date = formatDateString(date);

		String gmtDateString = new StringBuilder().append(date).append(" GMT").toString();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");

		Date time = null;
		// A null or empty input reaches this point as " GMT", fails to parse, and the method
		// returns null.
		try {
			time = sdf.parse(gmtDateString);
		} catch (ParseException e) {
            Timber.e(e, "");
		}
		return time;		
	}
	
	public static String createStringFromDate(Date date, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		String formatted = "error";
		
		try {
			// A zero timestamp (the epoch) stands for an unknown date and shows "TBC"; a null date
			// throws inside the try and leaves "error".
			if (date.getTime() == 0) {
				formatted = "TBC";
			}
			else {
				formatted = sdf.format(date);
			}
		} catch (Exception e) {
            Timber.e(e, "");
		}
		return formatted;
	}

	private static String formatDateString(String date){

        String returnString = "";
        if((date != null) && date.length() > 0){
            String[] tempArray = date.split("T");

            returnString = tempArray[0] + " " + tempArray[1];
            // Drops the final character, the trailing zone marker such as "Z".
            returnString = returnString.substring(0, returnString.length() - 1);
        }

        return returnString;
	}
	
	public static String getTimeSince(Date input) {
		
		String massagedTime = "";
		if (input == null) return massagedTime;
		
		Date  d = new Date();
		// Whole seconds elapsed; a future input gives a negative value and falls into the first
		// branch.
		Long diff = (d.getTime() - input.getTime()) / 1000;
		int diffS = diff.intValue();
		
		if (diffS < 60) {
			massagedTime = "Less Than a minute Ago";
		}
		else if (diffS < (60 * 60)) {
			// Each bucket uses integer division, so 7500 seconds gives "2 hours ago" and 13 days
			// gives "1 week ago".
			int diffM = diffS / 60;
			if (diffM == 1)
				massagedTime = "" + diffM + " min ago";
			else
				massagedTime = "" + diffM + " mins ago";
		}
		else if (diffS < (60 * 60 * 24)) {
			int diffH = diffS / (60 * 60);
			if (diffH == 1)
				massagedTime = "" + diffH + " hour ago";
			else
				massagedTime = "" + diffH + " hours ago";
			
		}
		else if (diffS < (60 * 60 * 24 * 7)) {
			int diffD = diffS / (60 * 60 * 24);
			if (diffD == 1)
				massagedTime = "" + diffD + " day ago";
			else
				massagedTime = "" + diffD + " days ago";			
		}
		else {
			int diffW = diffS / (60 * 60 * 24 * 7);
			if (diffW == 1)
				massagedTime = "" + diffW + " week ago";
			else
				massagedTime = "" + diffW + " weeks ago";
		}
		
		return massagedTime;
	}

}
