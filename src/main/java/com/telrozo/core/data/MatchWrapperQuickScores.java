/*
 * Holds a match ID and a quick-score block; syncWrappedAttribs copies both into the inherited id
 * and scores.
 */
package com.telrozo.core.data;

public class MatchWrapperQuickScores extends Match {

	private String matchID;

	private Match.Qs quickScore;
	
	/*
	{"matchID":"200970",
		"quickScore":{"as":"1","cc":"89:00","cp":2,"cs":"FT","csf":"Finished - AET","hs":"1","ms":"Finished","tp":4,"wt":""}}
	*/
	public void syncWrappedAttribs()
	{
		setId(matchID);
		setQs(quickScore);
	}

}
