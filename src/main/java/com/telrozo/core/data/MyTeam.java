/*
 * Holds one team's data for the team table declared by the Db contract, keyed by team ID with its
 * data kept as a single JSON string. getContentValues writes only those two columns. The labels,
 * news lists, merchandise URL and info items held alongside are filled through setters and stay in
 * memory only, so they are not stored with the row.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.net.Uri;

import com.telrozo.core.data.types.VisualStatStyles;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.util.List;

public class MyTeam implements DbObject {
	public interface Db extends ProviGenBaseContract {
		@ContentUri
		public static final android.net.Uri CONTENT_URI = Uri.parse("content://english.premier.live.uk/myteam");

		@Column("TEXT")
		public static final String TEAM_ID = "teamId";
				
		@Column("TEXT")
		public static final String JSON = "json";
	}
	
	private String teamId;
	private String json;
	private List<DetailsLabel> detailsLabels;
	private List<NewsItem> articles;
	private List<NewsItem> tweets;
	private String merchandiseURL;
	private List<VisualStatStyles.BaseFeedItem> teamInfoItems;

	/**
	 * A null teamId or json is written as a null column value.
	 */
	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(Db.TEAM_ID, teamId);
		cv.put(Db.JSON, json);	
		return cv;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public void setJson(String json) {
		this.json = json;
	}
	
	/**
	 * Returns the held list itself, not a copy, so changes made by a caller are seen by this
	 * object; this holds for each list getter here.
	 */
	public List<DetailsLabel> getDetailsLabels() {
		return detailsLabels;
	}

	public void setDetailsLabels(List<DetailsLabel> detailsLabels) {
		this.detailsLabels = detailsLabels;
	}

	/**
	 * Immutable title and value pair, fixed in the constructor and with no setters.
	 */
	public static class DetailsLabel {
		private String title;
		private String value;
		
		public DetailsLabel(String title, String value) {
			this.title = title;
			this.value = value;
		}
		
		public String getTitle() {
			return title;
		}
		
		public String getValue() {
			return value;
		}
	}
	
	public List<NewsItem> getArticles() {
		return articles;
	}

	public void setArticles(List<NewsItem> articles) {
		this.articles = articles;
	}

	public List<NewsItem> getTweets() {
		return tweets;
	}

	public void setTweets(List<NewsItem> tweets) {
		this.tweets = tweets;
	}

	public String getMerchandiseURL() {
		return merchandiseURL;
	}

	public void setMerchandiseURL(String merchandiseURL) {
		this.merchandiseURL = merchandiseURL;
	}

	public List<VisualStatStyles.BaseFeedItem> getTeamInfoItems() {
		return teamInfoItems;
	}

	public void setTeamInfoItems(List<VisualStatStyles.BaseFeedItem> teamInfoItems) {
		this.teamInfoItems = teamInfoItems;
	}
}
