/*
 * Stores a player profile JSON string together with a player id and a match id in its own ProviGen
 * content provider table. getContentValues writes the three text columns and parseCursor reads
 * them back by name, so the keys in both must stay equal to the Db constants. WRAP_CURSOR maps a
 * query result to one object, and getPlayerProfileData turns the JSON into a PlayerProfileDataOld
 * with the same parser PlayerProfile uses, caching it on the instance.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.common.base.Function;
import com.telrozo.core.data.types.PlayerProfileDataOld;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

public class PlayerProfileLive implements DbObject {

    private String playerId;
    private String profileJson;
    private String matchId;

    /**
     * Lazily parsed from profileJson; not part of the stored row.
     */
    private PlayerProfileDataOld playerProfileDataOld;

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Db.PLAYER_ID, playerId);
        cv.put(Db.MATCH_ID, matchId);
        cv.put(Db.PROFILE_JSON, profileJson);
        return cv;
    }

    /**
     * Reads the cursor's current row, so the caller must have moved it onto a row; a column
     * missing from the projection is not handled here.
     */
    public static PlayerProfileLive parseCursor(Cursor cursor) {
        PlayerProfileLive p = new PlayerProfileLive();
        p.setPlayerId(cursor.getString(cursor.getColumnIndex(Db.PLAYER_ID)));
        p.setMatchId(cursor.getString(cursor.getColumnIndex(Db.MATCH_ID)));
        p.setProfileJson(cursor.getString(cursor.getColumnIndex(Db.PROFILE_JSON)));
        return p;
    }

    public interface Db extends ProviGenBaseContract {

        @Column(Column.Type.TEXT)
        String PLAYER_ID = "playerId";

        @Column(Column.Type.TEXT)
        String MATCH_ID = "matchId";

        @Column(Column.Type.TEXT)
        String PROFILE_JSON = "profileJson";

        @ContentUri
        Uri CONTENT_URI = Uri.parse("content://english.premier.live.uk/playerprofilelive");
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getProfileJson() {
        return profileJson;
    }

    public void setProfileJson(String profileJson) {
        this.profileJson = profileJson;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    /**
     * The cache is filled on the first call only, so a JSON set after that is ignored until a new
     * instance is made; a null parse result is retried on each call.
     */
    public PlayerProfileDataOld getPlayerProfileData() {
        if (playerProfileDataOld == null) {
            playerProfileDataOld = Parser.parsePlayerProfileTabData(profileJson);
        }
        return playerProfileDataOld;
    }


    /*
    |-----------------------------------------------------------------------------------
    | CURSOR WRAPPER
    |-----------------------------------------------------------------------------------
    */

    public static final Function<Cursor, PlayerProfileLive> WRAP_CURSOR = new Function<Cursor, PlayerProfileLive>() {
        @Override
        public PlayerProfileLive apply(Cursor c) {
            // Only the first row of the result is read; an empty result gives a fresh instance
            // whose ids and JSON are null.
            return c.moveToFirst() ? PlayerProfileLive.parseCursor(c) : new PlayerProfileLive();
        }
    };
}
