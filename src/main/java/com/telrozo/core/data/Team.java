/*
 * Models a team that moves between three forms: JSON read and written by Gson, rows of a ProviGen
 * content provider table described by the nested Db contract, and Android Parcels.
 * getContentValues writes the fields under the Db column names and parseCursor reads the same
 * columns back, so the two must stay matched column for column. The four colour strings live in a
 * nested TeamColor object, and the colour accessors delegate to it. The player list travels only
 * through Parcels. The three Guava Function constants let cursor transforms produce Team objects.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.common.base.Function;
import com.google.gson.annotations.SerializedName;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.util.ArrayList;
import java.util.List;

public class Team implements Parcelable, DbObject {

    /**
     * Parses the cursor's current row without moving the cursor, so the caller must already have
     * positioned it on a valid row.
     */
    public static final Function<Cursor, Team> TRANSFORM_CURSOR = new Function<Cursor, Team>() {
        @Override
        public Team apply(Cursor cursor) {
            return parseCursor(cursor);
        }
    };

    /**
     * Gives the same result as TRANSFORM_CURSOR, because parseCursorFull only delegates to
     * parseCursor; the current row is read in place.
     */
    public static final Function<Cursor, Team> TRANSFORM_CURSOR_FULL = new Function<Cursor, Team>() {
        @Override
        public Team apply(Cursor cursor) {
            return parseCursorFull(cursor);
        }
    };
    
    /**
     * Unlike the two transforms above, this moves the cursor to its first row itself and never
     * returns null. An empty cursor yields a new Team whose fields are unset and whose colours are
     * an empty TeamColor.
     */
    public static final Function<Cursor, Team> WRAP_CURSOR_FULL = new Function<Cursor, Team>() {
        @Override
        public Team apply(Cursor c) {
            Team team = null;
            // moveToFirst returns false when the cursor has no rows, which selects the empty-Team
            // branch; any rows after the first are ignored.
            if (c.moveToFirst()) {
                team = parseCursorFull(c);
            } else {
                team = new Team();
            }
            return team;
        }
    };
    
    /**
     * SerializedName maps a JSON key to the field for Gson, so a payload with teamID fills id.
     * Fields without the annotation are matched by their own names.
     */
    @SerializedName("teamID")
    private String id;
    @SerializedName("nameLong")
    private String name;
    @SerializedName("nameShort")
    private String abbreviation;
    @SerializedName("nameMedium")
    private String nickName;
    @SerializedName("nameTwoLine")
    private String twoLineName;
    private String primaryCompetitionName;
    private String imageVersion;
    /**
     * Stored in the table as 1 or 0 under CAN_BE_MY_TEAM, not under a column named after this
     * field.
     */
    private boolean isPrimaryTeam;
    private boolean useOfficialLogo;
    /**
     * Players travel through Parcels only. getContentValues and parseCursor never touch this list,
     * so a Team read from a cursor has players set to null.
     */
    private List<Player> players;
    
    /**
     * Created eagerly so that parseCursor and other callers can use the colour setters on a new
     * Team without a null check.
     */
    private TeamColor colors = new TeamColor();
    
    /**
     * Holds the four colour strings exactly as given, with no parsing or validation. Team exposes
     * them through its own getters and setters and stores each one in its own table column.
     */
    public static class TeamColor implements Parcelable {
        private String primaryColor;
        private String secondaryColor;
        private String iconColor;
        private String jumperTextColor;

        public String getPrimaryColor() {
            return primaryColor;
        }

        public void setPrimaryColor(String primaryColor) {
            this.primaryColor = primaryColor;
        }

        public String getSecondaryColor() {
            return secondaryColor;
        }

        public void setSecondaryColor(String secondaryColor) {
            this.secondaryColor = secondaryColor;
        }

        public String getIconColor() {
            return iconColor;
        }

        public void setIconColor(String iconColor) {
            this.iconColor = iconColor;
        }

        public String getJumperTextColor() {
            return jumperTextColor;
        }

        public void setJumperTextColor(String jumperTextColor) {
            this.jumperTextColor = jumperTextColor;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the four strings in the same order that the private Parcel constructor reads
         * them; changing the order on one side only would swap colours when the object is rebuilt.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.primaryColor);
            dest.writeString(this.secondaryColor);
            dest.writeString(this.iconColor);
            dest.writeString(this.jumperTextColor);
        }

        public TeamColor() {
        }

        private TeamColor(Parcel in) {
            this.primaryColor = in.readString();
            this.secondaryColor = in.readString();
            this.iconColor = in.readString();
            this.jumperTextColor = in.readString();
        }

        public static final Parcelable.Creator<TeamColor> CREATOR = new Parcelable.Creator<TeamColor>() {
            @Override
            public TeamColor createFromParcel(Parcel source) {
                return new TeamColor(source);
            }

            @Override
            public TeamColor[] newArray(int size) {
                return new TeamColor[size];
            }
        };
    }

    public Team() {

    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them: seven strings, two flag bytes,
     * the TeamColor parcelable, then a presence byte for players.
     */
    private Team(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.abbreviation = in.readString();
        this.nickName = in.readString();
        this.twoLineName = in.readString();
         this.primaryCompetitionName = in.readString();
        this.imageVersion = in.readString();
        // Booleans travel as one byte each, and any nonzero byte reads as true.
        this.isPrimaryTeam = in.readByte() != 0;
        this.useOfficialLogo = in.readByte() != 0;
        // The TeamColor class loader is passed so that the nested Parcelable's CREATOR can be
        // found during unmarshalling.
        this.colors = in.readParcelable(TeamColor.class.getClassLoader());
        // A byte of 1 means a list follows. A byte of 0 restores players as null, which keeps a
        // null list distinct from an empty one.
        if (in.readByte() == 1) {
            players = new ArrayList<Player>();
            in.readList(players, Player.class.getClassLoader());
        } else {
            players = null;
        }
    }

    /**
     * Builds the row used for insert or update, keyed by the Db column constants. The colours are
     * flattened from TeamColor into four columns, and the two booleans become integers.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Team.Db.ID, this.id);
        cv.put(Team.Db.NAME, this.name);
        cv.put(Team.Db.ABBREVIATION, this.abbreviation);
        cv.put(Team.Db.NICKNAME, this.nickName);
        cv.put(Team.Db.TWO_LINE_NAME, this.twoLineName);
        cv.put(Team.Db.JUMPER_TEXT_COLOR_HEX, this.colors.getJumperTextColor());
        cv.put(Team.Db.TEAM_BASE_COLOR, this.colors.getPrimaryColor());
        cv.put(Team.Db.TEAM_SECONDARY_COLOR, this.colors.getSecondaryColor());
        cv.put(Team.Db.TEAM_ICON_COLOR, this.colors.getIconColor());
        // Written as 1 or 0 so that parseCursor's comparison with 1 restores the same value.
        cv.put(Team.Db.CAN_BE_MY_TEAM, this.isPrimaryTeam ? 1 : 0);
        cv.put(Team.Db.USE_OFFICIAL_LOGO, this.useOfficialLogo ? 1 : 0);

        cv.put(Db.PRIMARY_COMPETITION_NAME, this.primaryCompetitionName);
        cv.put(Db.IMAGE_VERSION, this.imageVersion);


        cv.put(Team.Db.PRIMARY_COMPETITION_NAME, this.primaryCompetitionName);
        cv.put(Team.Db.IMAGE_VERSION, this.imageVersion);

        return cv;
    }

    /**
     * Reads the row at the cursor's current position into a new Team. The cursor must include
     * every column named here, because getColumnIndex returns -1 for a missing column and the get
     * call that follows then fails.
     */
    public static Team parseCursor(Cursor cursor) {
        Team t = new Team();
        t.setId(cursor.getString(cursor.getColumnIndex(Team.Db.ID)));
        t.setName(cursor.getString(cursor.getColumnIndex(Team.Db.NAME)));
        t.setAbbreviation(cursor.getString(cursor.getColumnIndex(Team.Db.ABBREVIATION)));
        t.setNickName(cursor.getString(cursor.getColumnIndex(Team.Db.NICKNAME)));
        t.setTwoLineName(cursor.getString(cursor.getColumnIndex(Team.Db.TWO_LINE_NAME)));
        t.setJumperTextColorHex(cursor.getString(cursor.getColumnIndex(Team.Db.JUMPER_TEXT_COLOR_HEX)));
        t.setTeamBaseColor(cursor.getString(cursor.getColumnIndex(Team.Db.TEAM_BASE_COLOR)));
        // Only an exact 1 reads as true, and 0 or any other integer gives false. For example, a 1
        // written by getContentValues maps back to true.
        t.setIsPrimaryTeam(cursor.getInt(cursor.getColumnIndex(Team.Db.CAN_BE_MY_TEAM)) == 1);
        t.setUseOfficialLogo(cursor.getInt(cursor.getColumnIndex(Team.Db.USE_OFFICIAL_LOGO)) == 1);
        t.setTeamSecondaryColor(cursor.getString(cursor.getColumnIndex(Db.TEAM_SECONDARY_COLOR)));
        t.setTeamIconColor(cursor.getString(cursor.getColumnIndex(Db.TEAM_ICON_COLOR)));

        t.setPrimaryCompetitionName(cursor.getString(cursor.getColumnIndex(Db.PRIMARY_COMPETITION_NAME)));
        t.setImageVersion(cursor.getString(cursor.getColumnIndex(Db.IMAGE_VERSION)));

        return t;
    }

    /**
     * Delegates to parseCursor, so the result is identical, including players left null.
     */
    public static Team parseCursorFull(Cursor cursor) {
        return parseCursor(cursor);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTwoLineName() {
        return twoLineName;
    }

    /**
     * Joins a two-line name for single-line display by turning every newline into a space, so
     * "North\nCity" becomes "North City". A null or empty name gives "" rather than null.
     */
    public String getTwoLineNameInOneLine() {
        return !TextUtils.isEmpty(twoLineName) ? twoLineName.replace("\n", " ") : "";
    }

    public void setTwoLineName(String twoLineName) {
        this.twoLineName = twoLineName;
    }

    /**
     * Returns the same value as getJumperTextColor below; both read TeamColor's jumperTextColor.
     */
    public String getJumperTextColorHex() {
        return colors.getJumperTextColor();
    }

    public void setJumperTextColorHex(String jumperTextColorHex) {
        colors.setJumperTextColor(jumperTextColorHex);
    }

    public String getTeamBaseColor() {
        return colors.getPrimaryColor();
    }

    public void setTeamBaseColor(String teamBaseColor) {
        colors.setPrimaryColor(teamBaseColor);
    }

    public void setTeamIconColor(String teamIconColor) {
        colors.setIconColor(teamIconColor);
    }
    
    /**
     * Private, so within this class only parseCursor sets the secondary colour, and outside
     * callers have no setter for it.
     */
    private void setTeamSecondaryColor(String secondaryColor) {
        colors.setSecondaryColor(secondaryColor);
    }
    
    public String getTeamIconColor() {
        return colors.getIconColor();
    }
    
    public String getJumperTextColor() {
        return colors.getJumperTextColor();
    }
    
    public boolean isPrimaryTeam() {
        return isPrimaryTeam;
    }

    public void setIsPrimaryTeam(boolean isPrimaryTeam) {
        this.isPrimaryTeam = isPrimaryTeam;
    }

    public boolean isUseOfficialLogo() {
        return useOfficialLogo;
    }

    public void setUseOfficialLogo(boolean useOfficialLogo) {
        this.useOfficialLogo = useOfficialLogo;
    }
    
    public String getPrimaryCompetitionName() {
		return primaryCompetitionName;
	}

	public void setPrimaryCompetitionName(String primaryCompetitionName) {
		this.primaryCompetitionName = primaryCompetitionName;
	}

	public String getImageVersion() {
		return imageVersion;
	}

	public void setImageVersion(String imageVersion) {
		this.imageVersion = imageVersion;
	}

	public List<Player> getPlayers() {
        return players;
    }

    public void setPlayers(List<Player> players) {
        this.players = players;
    }

    /**
     * Returns the long name, which is null on a Team with no name set.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is a contract with the private Parcel constructor. Any added field must
     * be written and read at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.abbreviation);
        dest.writeString(this.nickName);
        dest.writeString(this.twoLineName);

        dest.writeString(this.primaryCompetitionName);
        dest.writeString(this.imageVersion);

        dest.writeByte(isPrimaryTeam ? (byte) 1 : (byte) 0);
        dest.writeByte(useOfficialLogo ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.colors, 0);
        // The presence byte lets the reader tell null from an empty list: null writes only 0,
        // while an empty list writes 1 followed by an empty list.
        if (players == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // writeList writes each element with Parcel's generic value writer, so every Player
            // must be a type Parcel can write.
            dest.writeList(players);
        }
    }

    public static final Parcelable.Creator<Team> CREATOR = new Parcelable.Creator<Team>() {
        public Team createFromParcel(Parcel source) {
            return new Team(source);
        }

        public Team[] newArray(int size) {
            return new Team[size];
        }
    };

    public interface Db extends ProviGenBaseContract {

        @Column(Column.Type.TEXT)
        public final static String ID = "id";

        @Column(Column.Type.TEXT)
        public final static String NAME = "name";

        @Column(Column.Type.TEXT)
        public final static String ABBREVIATION = "abbreviation";

        @Column(Column.Type.TEXT)
        public final static String NICKNAME = "nickName";

        @Column(Column.Type.TEXT)
        public final static String TWO_LINE_NAME = "twoLineName";

        @Column(Column.Type.TEXT)
        public final static String JUMPER_TEXT_COLOR_HEX = "jumperTextColorHex";

        @Column(Column.Type.INTEGER)
        public final static String LARGE_JUMPER_NUMBER_IS_CENTERED = "largeJumperNumberIsCentered";

        @Column(Column.Type.TEXT)
        public final static String HEADER_BAR_HEX = "headerBarHex";

        @Column(Column.Type.TEXT)
        public final static String JUMBER_TEXT_SHADOW_COLOR_HEX = "jumperTextShadowColorHex";

        @Column(Column.Type.INTEGER)
        public final static String JUMPER_NUMBER_IS_CENTERED = "jumperNumberIsCentered";

        @Column(Column.Type.TEXT)
        public final static String TEAM_BASE_COLOR = "teamBaseColor";

        @Column(Column.Type.TEXT)
        public final static String TEAM_ICON_COLOR = "teamIconColor";

        @Column(Column.Type.TEXT)
        public final static String TEAM_SECONDARY_COLOR = "teamSecondaryColor";

        @Column(Column.Type.TEXT)
        public final static String BACKGROUND_HEX = "backgroundHex";

        @Column(Column.Type.INTEGER)
        public final static String SHOWN_IN_TEAM_LIST = "showInTeamsList";

        @Column(Column.Type.TEXT)
        public final static String ACTION_BAR_HEX = "actionBarHex";

        /**
         * Holds the isPrimaryTeam flag as an INTEGER, either 1 or 0.
         */
        @Column(Column.Type.INTEGER)
        public final static String CAN_BE_MY_TEAM = "canBeMyTeam";

        @Column(Column.Type.INTEGER)
        public final static String USE_OFFICIAL_LOGO = "useOfficialLogo";

        @ContentUri
        public static final Uri CONTENT_URI = Uri
                .parse("content://english.premier.live.uk/team");

        @Column(Column.Type.TEXT)
        public final static String PRIMARY_COMPETITION_NAME = "primaryCompetitionName";

        @Column(Column.Type.TEXT)
        public final static String IMAGE_VERSION = "imageVersion";

    }
}
