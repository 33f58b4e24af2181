/*
 * Models one match as a row of a content-provider table whose columns are declared by the
 * annotated Db contract, and converts it both ways. getContentValues and
 * getQuickUpdateContentValues turn a Match into ContentValues for writing, while the static cursor
 * parsers and the Function wrappers around them build a Match from the current cursor row.
 * Quick-score strings and counters sit in a nested Qs object that the write methods, the cursor
 * parser and the accessors all share. Live and preview details are kept as raw JSON strings and
 * are parsed into objects only when first asked for. A global flag decides, at read time only,
 * whether home and away data are swapped.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.common.base.Function;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.data.types.PreviewMatchOld;
import com.telrozo.core.feed.parser.Parser;
import com.telrozo.core.util.DateUtils;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.io.Serializable;
import java.util.Date;

public class Match implements DbObject, Serializable {
	/**
	 * Columns read by parseCursor; the live and preview JSON columns are left out, so a cursor
	 * built from this projection suits parseCursor and TRANSFORM_CURSOR but not parseCursorLive or
	 * parseCursorPreview, which also read those columns.
	 */
	public static final String[] PROJECTION_FIXTURE = new String[]{
			Match.Db.ID,
			Match.Db.COMPETITION_ID,
			Match.Db.ROUND_ID,
			Match.Db.H,
			Match.Db.A,
			Match.Db.S,
			Match.Db.DATE,
			Match.Db.V,
			Match.Db.HS,
			Match.Db.AS,
			Match.Db.WT,
			Match.Db.MS,
			Match.Db.CS,
			Match.Db.CSF,
			Match.Db.CC,
			Match.Db.CP,
			Match.Db.TP,
			Match.Db.VENUE_JSON,
			Match.Db.LIVE_DATA_ATTACHED,
			Match.Db.PREVIEW_DATA_ATTACHED
	};

	/**
	 * Reads whichever row the cursor is already on and does not move it, so the caller must
	 * position the cursor first.
	 */
	public static final Function<Cursor, Match> TRANSFORM_CURSOR = new Function<Cursor, Match>() {
		@Override
		public Match apply(Cursor cursor) {
			return parseCursor(cursor);
		}
	};
	public static final Function<Cursor, Match> WRAP_CURSOR_LIVE = new Function<Cursor, Match>() {
		@Override
		public Match apply(Cursor c) {
			// An empty cursor yields a blank Match instead of null, so callers always get an
			// object; only the first row is ever read.
			return c.moveToFirst() ? parseCursorLive(c) : new Match();
		}
	};

	public static final Function<Cursor, Match> TRANSFORM_CURSOR_PREVIEW = new Function<Cursor, Match>() {
		@Override
		public Match apply(Cursor cursor) {
			return parseCursorPreview(cursor);
		}
	};

	public interface Db extends ProviGenBaseContract {
		@ContentUri
		Uri CONTENT_URI = Uri.parse("content://english.premier.live.uk/match");

		@Column("TEXT")
		String ID = "id";

		@Column("TEXT")
		String COMPETITION_ID = "competitionId";

		@Column("INTEGER")
		String ROUND_ID = "roundId";

		@Column("INTEGER")
		String H = "h";

		@Column("INTEGER")
		String A = "a";

		@Column("TEXT")
		String S = "s";

		@Column("TEXT")
		String DATE = "date";

		@Column("INTEGER")
		String V = "v";

		@Column("TEXT")
		String HS = "hs";

		@Column("TEXT")
		String AS = "aas";

		@Column("TEXT")
		String WT = "wt";

		@Column("TEXT")
		String MS = "ms";

		@Column("TEXT")
		String CS = "cs";

		@Column("TEXT")
		String CSF = "csf";

		@Column("TEXT")
		String CC = "cc";

		@Column("INTEGER")
		String CP = "cp";

		@Column("INTEGER")
		String TP = "tp";

		@Column("TEXT")
		String VENUE_JSON = "venueJson";

		@Column("TEXT")
		String LIVE_MATCH_JSON = "liveMatchJson";

		@Column("TEXT")
		String PREVIEW_MATCH_JSON = "previewMatchJson";

		@Column("INTEGER")
		String LIVE_DATA_ATTACHED = "liveDataAttached";       // this has attached other match data

		@Column("INTEGER")
		String PREVIEW_DATA_ATTACHED = "previewDataAttached"; // this has attached other match data
	}

	/**
	 * Inner holder for the quick-score values; the enclosing Match reads and writes its private
	 * fields directly, and being Serializable lets it travel with a serialized Match.
	 */
	protected class Qs implements Serializable {
		private String hs, as, wt, ms, cs, csf, cc;
		private int cp, tp;
	}

	private String id, competitionId, roundId, v, s, date;

	private int h, a;
	private Venue venue;
	private String venueJson; // json of the venue if not yet parsed and needed
	private Qs qs = new Qs();
	private String liveMatchJson;
	private String previewMatchJson;
	private boolean liveDataAttached = false;
	private boolean previewDataAttached = false;

	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(Match.Db.ID, id);
		cv.put(Match.Db.COMPETITION_ID, competitionId);
		cv.put(Match.Db.ROUND_ID, roundId);
		cv.put(Match.Db.H, h);
		cv.put(Match.Db.A, a);
		cv.put(Match.Db.S, s);
		// DATE is derived from the start-time string s, not taken from the date field, so setDate
		// has no effect on what is written.
		cv.put(Match.Db.DATE, parseDate(s));
		cv.put(Match.Db.V, v);

		cv.put(Match.Db.HS, qs.hs);
		cv.put(Match.Db.AS, qs.as);
		cv.put(Match.Db.WT, qs.wt);
		cv.put(Match.Db.MS, qs.ms);
		cv.put(Match.Db.CS, qs.cs);
		cv.put(Match.Db.CSF, qs.csf);
		cv.put(Match.Db.CC, qs.cc);
		cv.put(Match.Db.CP, qs.cp);
		cv.put(Match.Db.TP, qs.tp);

		// Booleans are stored as 1 or 0; the parsers treat only 1 as true.
		cv.put(Match.Db.LIVE_DATA_ATTACHED, liveDataAttached ? 1 : 0);
		cv.put(Match.Db.PREVIEW_DATA_ATTACHED, previewDataAttached ? 1 : 0);

		// A parsed Venue wins; otherwise the raw venueJson is written back unchanged, so venue
		// data that was never parsed is kept.
		cv.put(Match.Db.VENUE_JSON, (venue != null) ? venue.toJson() : venueJson);

		cv.put(Match.Db.LIVE_MATCH_JSON, liveMatchJson);
		cv.put(Match.Db.PREVIEW_MATCH_JSON, previewMatchJson);

		return cv;
	}

	/**
	 * Null or empty input is returned unchanged, so DATE is then stored as null or empty; any
	 * other value is parsed by DateUtils and reformatted to its day part only, as year,
	 * zero-padded month and zero-padded day joined by dashes.
	 */
	private String parseDate(String s) {
		// convert the start time to YYYY-MM-DD
		if (!TextUtils.isEmpty(s)) {
			Date dateTime = DateUtils.parseStringToDate(s);
			s = DateUtils.createStringFromDate(dateTime, "yyyy-MM-dd");
		}

		return s;
	}

	/**
	 * Writes only the quick-score columns, for updating the live scores of an existing row while
	 * leaving ID, teams, dates, venue, flags and JSON columns untouched.
	 */
	public ContentValues getQuickUpdateContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(Match.Db.HS, qs.hs);
		cv.put(Match.Db.AS, qs.as);
		cv.put(Match.Db.WT, qs.wt);
		cv.put(Match.Db.MS, qs.ms);
		cv.put(Match.Db.CS, qs.cs);
		cv.put(Match.Db.CSF, qs.csf);
		cv.put(Match.Db.CC, qs.cc);
		cv.put(Match.Db.CP, qs.cp);
		cv.put(Match.Db.TP, qs.tp);

		return cv;
	}

	/**
	 * Looks up every column by name, so the cursor must contain all columns in PROJECTION_FIXTURE.
	 */
	public static Match parseCursor(Cursor cursor) {
		Match c = new Match();
		// must flip internal teams data depending on flag
		boolean flipTeams = SMApplicationCore.getInstance().isFlipHomeAwayTeams();

		c.setId(cursor.getString(cursor.getColumnIndex(Match.Db.ID)));
		c.setCompetitionId(cursor.getString(cursor.getColumnIndex(Match.Db.COMPETITION_ID)));
		c.setRoundId(cursor.getString(cursor.getColumnIndex(Match.Db.ROUND_ID)));
		// With the flag on, home and away columns are read crosswise: a row with h 10 and a 20
		// gives getH() 20 and getA() 10, and hs and as below swap the same way; getContentValues
		// does no swap.
		c.setH(cursor.getInt(cursor.getColumnIndex(flipTeams ? Match.Db.A : Match.Db.H)));
		c.setA(cursor.getInt(cursor.getColumnIndex(flipTeams ? Match.Db.H : Match.Db.A)));
		c.setV(cursor.getString(cursor.getColumnIndex(Match.Db.V)));
		c.setS(cursor.getString(cursor.getColumnIndex(Match.Db.S)));
		c.setDate(cursor.getString(cursor.getColumnIndex(Match.Db.DATE)));

		c.setHs(cursor.getString(cursor.getColumnIndex(flipTeams ? Match.Db.AS : Match.Db.HS)));
		c.setAs(cursor.getString(cursor.getColumnIndex(flipTeams ? Match.Db.HS : Match.Db.AS)));
		c.setWt(cursor.getString(cursor.getColumnIndex(Match.Db.WT)));
		c.setMs(cursor.getString(cursor.getColumnIndex(Match.Db.MS)));
		c.setCc(cursor.getString(cursor.getColumnIndex(Match.Db.CC)));
		c.setCsf(cursor.getString(cursor.getColumnIndex(Match.Db.CSF)));
		c.setCs(cursor.getString(cursor.getColumnIndex(Match.Db.CS)));
		c.setCp(cursor.getInt(cursor.getColumnIndex(Match.Db.CP)));
		c.setTp(cursor.getInt(cursor.getColumnIndex(Match.Db.TP)));

		c.setLiveDataAttached(cursor.getInt(cursor.getColumnIndex(Match.Db.LIVE_DATA_ATTACHED)) == 1);
		c.setPreviewDataAttached(cursor.getInt(cursor.getColumnIndex(Match.Db.PREVIEW_DATA_ATTACHED)) == 1);

		// The venue is parsed eagerly here and venueJson stays unset, so getVenue returns this
		// result and never reparses.
		String venueJson = cursor.getString(cursor.getColumnIndex(Match.Db.VENUE_JSON));
		c.setVenue(Venue.fromJson(venueJson));

		return c;
	}

	/**
	 * Adds the live JSON column to what parseCursor reads, so the cursor must include
	 * LIVE_MATCH_JSON; the attached flag is read again with the same result.
	 */
	public static Match parseCursorLive(Cursor cursor) {
		Match c = parseCursor(cursor);
		c.setLiveMatchJson(cursor.getString(cursor.getColumnIndex(Match.Db.LIVE_MATCH_JSON)));
		c.setLiveDataAttached(cursor.getInt(cursor.getColumnIndex(Match.Db.LIVE_DATA_ATTACHED)) == 1);

		return c;
	}

	/**
	 * Adds the preview JSON column to what parseCursor reads, so the cursor must include
	 * PREVIEW_MATCH_JSON.
	 */
	public static Match parseCursorPreview(Cursor cursor) {
		Match c = parseCursor(cursor);
		c.setPreviewMatchJson(cursor.getString(cursor.getColumnIndex(Match.Db.PREVIEW_MATCH_JSON)));
		c.setPreviewDataAttached(cursor.getInt(cursor.getColumnIndex(Match.Db.PREVIEW_DATA_ATTACHED)) == 1);

		return c;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}

	public int getA() {
		return a;
	}

	public void setA(int a) {
		this.a = a;
	}

	public void setS(String s) {
		this.s = s;
	}

	public String getV() {
		return v;
	}

	public void setV(String v) {
		this.v = v;
	}

	public String getHs() {
		return qs.hs;
	}

	public void setHs(String hs) {
		qs.hs = hs;
	}

	public String getAs() {
		return qs.as;
	}

	public void setAs(String as) {
		qs.as = as;
	}

	public void setWt(String wt) {
		qs.wt = wt;
	}

	public String getMs() {
		return qs.ms;
	}

	public void setMs(String ms) {
		qs.ms = ms;
	}

	public String getCs() {
		return qs.cs;
	}

	public void setCs(String cs) {
		qs.cs = cs;
	}

	public void setCsf(String csf) {
		qs.csf = csf;
	}

	public String getCc() {
		return qs.cc;
	}

	public void setCc(String cc) {
		qs.cc = cc;
	}

	public void setCp(int cp) {
		qs.cp = cp;
	}

	public void setTp(int tp) {
		qs.tp = tp;
	}

	public void setCompetitionId(String competitionId) {
		this.competitionId = competitionId;
	}

	public void setRoundId(String roundId) {
		this.roundId = roundId;
	}

	/**
	 * Returns null when s is null or equals TBC in any letter case; otherwise the result is
	 * whatever DateUtils parses from s.
	 */
	public Date getDateTime() {
		return ((s != null) && !s.equalsIgnoreCase("TBC")) ? DateUtils.parseStringToDate(s) : null;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Parses venueJson on the first call and caches the result; once venue is set, venueJson is
	 * ignored, and with neither present the result is null.
	 */
	public Venue getVenue() {
		if (venue == null) {
			if (!TextUtils.isEmpty(venueJson)) {
				venue = Venue.fromJson(venueJson);
			}
		}
		return venue;
	}

	public void setVenue(Venue venue) {
		this.venue = venue;
	}

	public void setVenueJson(String venueJson) {
		this.venueJson = venueJson;
	}

	/**
	 * The replacement must not be null, since each quick-score accessor and both ContentValues
	 * builders dereference qs.
	 */
	public void setQs(Qs qs) {
		this.qs = qs;
	}

	public boolean isLiveDataAttached() {
		return liveDataAttached;
	}

	public void setLiveDataAttached(boolean liveDataAttached) {
		this.liveDataAttached = liveDataAttached;
	}

	public boolean isPreviewDataAttached() {
		return previewDataAttached;
	}

	public void setPreviewDataAttached(boolean previewDataAttached) {
		this.previewDataAttached = previewDataAttached;
	}

	public void setLiveMatchJson(String liveMatchJson) {
		this.liveMatchJson = liveMatchJson;
	}

	public void setPreviewMatchJson(String previewMatchJson) {
		this.previewMatchJson = previewMatchJson;
	}

	/**
	 * Transient, so it is not serialized; after deserialization getLiveMatch rebuilds it from
	 * liveMatchJson.
	 */
	private transient LiveMatchOld liveMatchOld;

	/**
	 * Parses on the first call and caches; a later setLiveMatchJson does not clear the cache, so
	 * the earlier object keeps being returned.
	 */
	public LiveMatchOld getLiveMatch() {
		if (liveMatchOld == null) {
			liveMatchOld = Parser.parseLiveMatchOld(liveMatchJson);
		}

		return liveMatchOld;
	}

	private transient PreviewMatchOld previewMatchOld;

	/**
	 * Same lazy parse-and-cache as getLiveMatch, using previewMatchJson.
	 */
	public PreviewMatchOld getPreviewMatch() {
		if (previewMatchOld == null) {
			previewMatchOld = Parser.parsePreviewMatchOld(previewMatchJson);
		}
		return previewMatchOld;
	}

	/**
	 * Tests only for null, while isPreviewMatchLoaded also counts an empty string as not loaded.
	 */
	public boolean isLiveMatchLoaded() {
		return liveMatchJson != null;
	}

	public boolean isPreviewMatchLoaded() {
		return !TextUtils.isEmpty(previewMatchJson);
	}
}
