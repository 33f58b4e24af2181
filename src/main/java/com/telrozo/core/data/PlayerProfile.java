/*
 * Maps a player's profile, kept as one JSON text string beside the player id, to and from rows of
 * a ProviGen-backed content provider table. getContentValues writes the two text columns,
 * parseCursor reads them back from the cursor's current row, and WRAP_CURSOR turns a whole query
 * result into one object. The JSON is parsed only on the first call to getPlayerProfileData, and
 * the result is kept on the instance.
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

public class PlayerProfile implements DbObject {

    private String playerId;
    private String profileJson;

    /**
     * Parsed form of profileJson, filled lazily and never written to the database.
     */
    private PlayerProfileDataOld playerProfileDataOld;

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Db.PLAYER_ID, playerId);
        cv.put(Db.PROFILE_JSON, profileJson);
        return cv;
    }

    /**
     * Reads the row the cursor is on now, so the caller must position it first; columns are looked
     * up by name, so their order in the query does not matter.
     */
    public static PlayerProfile parseCursor(Cursor cursor) {
        PlayerProfile p = new PlayerProfile();
        p.setPlayerId(cursor.getString(cursor.getColumnIndex(Db.PLAYER_ID)));
        p.setProfileJson(cursor.getString(cursor.getColumnIndex(Db.PROFILE_JSON)));
        return p;
    }

    public interface Db extends ProviGenBaseContract {

        @Column(Column.Type.TEXT)
        String PLAYER_ID = "playerId";

        @Column(Column.Type.TEXT)
        String PROFILE_JSON = "profileJson";

        @ContentUri
        Uri CONTENT_URI = Uri.parse("content://english.premier.live.uk/playerprofile");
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

    /**
     * Parses once and caches, so set profileJson before the first call; a later setProfileJson
     * does not clear the cached result. If the parser returns null, the next call parses again.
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

    public static final Function<Cursor, PlayerProfile> WRAP_CURSOR = new Function<Cursor, PlayerProfile>() {
        @Override
        public PlayerProfile apply(Cursor c) {
            // Only the first row is used; an empty cursor yields an instance with all fields null
            // rather than null itself.
            return c.moveToFirst() ? PlayerProfile.parseCursor(c) : new PlayerProfile();
        }
    };
}
