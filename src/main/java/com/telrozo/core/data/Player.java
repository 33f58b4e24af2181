/*
 * Holds one football player and moves it between a Gson-mapped JSON model, a ContentValues row for
 * the nested Db contract, a Cursor row via parseCursor, and a Parcel. Names can come either as
 * separate first, last and known names or as a names list. When a first or last name is empty, the
 * getters split the first list entry on whitespace. The list is stored in the DB as a JSON string
 * and in the parcel behind a presence byte. The two newInstance factories build players from live
 * match data.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.common.base.Function;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.telrozo.core.data.types.LiveMatchOld;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * {@link Player} represents a Player model document.
 * <p/>
 * It also provides some convenient methods for storing items in
 * the DB and parsing DB results.
 */
public class Player implements Parcelable, DbObject {

    /**
     * Gson maps the JSON keys named in SerializedName to these fields; the other fields match JSON
     * keys by their own names.
     */
    @SerializedName("playerID")
    private String id;

    @SerializedName("positionPrimary")
    private String position;

    @SerializedName("playerNumber")
    private int num;

    private String teamId;

    private String imageVersion;

    private String firstName;

    private String lastName;

    private String knownName;

    /**
     * Fallback name source for the name getters, stored as JSON text in the NAMES column; null and
     * empty list are kept apart in the parcel.
     */
    private List<String> names;


    /**
     * Maps the cursor's current row to a Player without moving the cursor.
     */
    public static final Function<Cursor, Player> TRANSFORM_CURSOR = new Function<Cursor, Player>() {
        @Override
        public Player apply(Cursor cursor) {
            return parseCursor(cursor);
        }
    };

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Db.ID, id);
        cv.put(Db.P, position);
        cv.put(Db.NUM, num);
        cv.put(Db.TEAM_ID, teamId);
        cv.put(Db.IMAGE_VERSION, imageVersion);
        cv.put(Db.FIRST_NAME, firstName);
        cv.put(Db.LAST_NAME, lastName);
        cv.put(Db.KNOWN_NAME, knownName);
        // With a null list the NAMES key is left out of the values entirely rather than stored as
        // JSON.
        if (names != null) {
            Gson gson = new Gson();
            String json = gson.toJson(names);
            cv.put(Db.NAMES, json);
        }
        return cv;
    }

    /**
     * The cursor must be on a row whose projection has all the columns read here.
     */
    public static Player parseCursor(Cursor cursor) {
        Player player = new Player();
        player.setId(cursor.getString(cursor.getColumnIndex(Db.ID)));
        player.setP(cursor.getString(cursor.getColumnIndex(Db.P)));
        player.setNum(cursor.getInt(cursor.getColumnIndex(Db.NUM)));
        player.setTeamId(cursor.getString(cursor.getColumnIndex(Db.TEAM_ID)));
        player.setImageVersion(cursor.getString(cursor.getColumnIndex(Db.IMAGE_VERSION)));
        player.setFirstName(cursor.getString(cursor.getColumnIndex(Db.FIRST_NAME)));
        player.setLastName(cursor.getString(cursor.getColumnIndex(Db.LAST_NAME)));
        player.setKnownName(cursor.getString(cursor.getColumnIndex(Db.KNOWN_NAME)));
        String json = cursor.getString(cursor.getColumnIndex(Db.NAMES));
        // A null or empty NAMES value leaves names null. The TypeToken supplies the List<String>
        // element type that Gson needs and cannot recover from a plain class.
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<String>>()
            {
            }.getType();

            player.names = gson.fromJson(json, type);
        }


        return player;
    }


    public Player() {

    }

    /*** getters and setters ***/

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getP() {
        return position;
    }

    public void setP(String position) {
        this.position = position;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getImageVersion() {
        return imageVersion;
    }

    public void setImageVersion(String imageVersion) {
        this.imageVersion = imageVersion;
    }

    /**
     * Falls back to the first whitespace-separated token of the first names entry, e.g. "John
     * Smith" gives "John". A null list, an empty list or a blank entry throws inside the try and
     * yields "".
     */
    public String getFirstName() {
        if (TextUtils.isEmpty(firstName)) {
            try {
                StringTokenizer tok = new StringTokenizer(names.get(0));
                return tok.nextToken();
            } catch (Exception e) {
                return "";
            }
        } else {
            return firstName;
        }
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Falls back to the second token of the first names entry if it has one, else the only token.
     * For example, "John Paul Smith" gives "Paul" and "Pele" gives "Pele"; any failure gives "".
     */
    public String getLastName() {
        if (TextUtils.isEmpty(lastName)) {
            try {
                StringTokenizer tok = new StringTokenizer(names.get(0));
                String name = tok.nextToken();
                if (tok.hasMoreTokens()) {
                    name = tok.nextToken();
                }
                return name;
            } catch (Exception e) {
                return "";
            }
        } else {
            return lastName;
        }
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public List<String> getNames() {
        return names;
    }

    /**
     * Prefers the known name, then joins the raw first and last fields when the last name is set,
     * then the first names entry, and otherwise "".
     */
    public String getFullName() {
        if (!TextUtils.isEmpty(knownName)) {
            return knownName;
        } else {
            if (!TextUtils.isEmpty(lastName)) {
                return firstName + " " + lastName;
            } else {
                if (names != null && !names.isEmpty()) {
                    return names.get(0);
                } else {
                    return "";
                }
            }
        }
    }

    /**
     * Uses the fallback-aware getters and prefixes the first initial, e.g. "John" and "Smith" give
     * "J. Smith". With no first name it returns just the last name, which may be "".
     */
    public String getShortName() {
        String firstName = getFirstName();
        String lastName = getLastName();
        if (!TextUtils.isEmpty(firstName)) {
            lastName = firstName.charAt(0) + ". " + lastName;
        }

        return lastName;
    }

    public String getKnownName() {
        return knownName;
    }

    public void setKnownName(String knownName) {
        this.knownName = knownName;
    }

    /**
     * Extracts a {@link Player} from a live match team player object.
     *
     * @param player The match player to get an object from.
     * @return An instance of {@link Player}.
     */
    public static Player newInstance(LiveMatchOld.LiveMatchTeamPlayer player, String teamId, String imageVersion) {
        Player p = new Player();
        // String.valueOf turns the match player's id into the string form kept in id.
        p.setId(String.valueOf(player.getPlayerId()));
        p.setP(player.getPosition());
        p.setNum(player.getNumber());
        p.setFirstName(player.getFirstName());
        p.setLastName(player.getLastName());
        p.setTeamId(teamId);
        p.setImageVersion(imageVersion);
        p.setKnownName(player.getKnownName());
        return p;
    }

    /**
     * Extracts a {@link Player} from a line-ups stats table player object.
     *
     * @param player The match player to get an object from.
     * @return An instance of {@link Player}.
     */
    public static Player newInstance(LiveMatchOld.LiveMatchLineUpsStatsTablePlayer player) {
        Player p = new Player();
        p.setId(String.valueOf(player.getPlayerId()));
        p.setP(player.getPosition());
        p.setNum(player.getNum());
        p.setFirstName(player.getFirstName());
        p.setLastName(player.getLastName());
        p.setTeamId(player.getTeamId());
        // knownName is not set here, so getFullName falls back to first and last names for players
        // built this way.
        p.setImageVersion(player.getImageVersion());
        return p;
    }

    /* PARCELING */

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order differs from the field declaration order and must match the Parcel
     * constructor's reads exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.position);
        dest.writeInt(this.num);
        dest.writeString(this.imageVersion);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.knownName);
        dest.writeString(this.teamId);
        // A presence byte comes before the list so the reader can restore null instead of an empty
        // list.
        if (this.names == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.names);
        }
    }

    public static final Creator<Player> CREATOR = new Creator<Player>() {
        @Override
        public Player createFromParcel(Parcel in) {
            return new Player(in);
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };

    private Player(Parcel in) {
        this.id = in.readString();
        this.position = in.readString();
        this.num = in.readInt();
        this.imageVersion = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.knownName = in.readString();
        this.teamId = in.readString();
        // A 1 byte means a list follows; it is read into a new ArrayList using the String class
        // loader.
        if (in.readByte() == 1) {
            this.names = new ArrayList<>();
            in.readList(this.names, String.class.getClassLoader());
        } else {
            this.names = null;
        }
    }

    /**
     * ProviGen contract for the player table. The constants are the column names and ContentValues
     * keys used by getContentValues and parseCursor, and the P column holds the position.
     */
    public interface Db extends ProviGenBaseContract {
        @Column(value = Column.Type.INTEGER)
        String C = "c";

        @Column(Column.Type.TEXT)
        String ID = "id";

        @Column(Column.Type.TEXT)
        String P = "p";

        @Column(value = Column.Type.INTEGER)
        String NUM = "num";

        @Column(Column.Type.TEXT)
        String TEAM_ID = "teamId";

        @Column(Column.Type.TEXT)
        String IMAGE_VERSION = "imageVersion";

        @Column(Column.Type.TEXT)
        String FIRST_NAME = "firstName";

        @Column(Column.Type.TEXT)
        String LAST_NAME = "lastName";

        @Column(Column.Type.TEXT)
        String KNOWN_NAME = "knownName";

        @Column(Column.Type.TEXT)
        String NAMES = "names";

        @ContentUri
        Uri CONTENT_URI = Uri.parse("content://english.premier.live.uk/player");
    }
}
