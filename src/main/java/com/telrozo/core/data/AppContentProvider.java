/*
 * Declares a ProviGen content provider over the SQLite database telrozo.db, with one table per
 * contract class in CONTRACTS. The same array goes to the open helper and out through
 * contractClasses. When the database is first created, onCreate builds each table with
 * TableBuilder. For the contracts listed in UNIQUE_KEYS, it also adds a UNIQUE constraint with
 * REPLACE on conflict to the key column.
 */
package com.telrozo.core.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tjeannin.provigen.ProviGenOpenHelper;
import com.tjeannin.provigen.ProviGenProvider;
import com.tjeannin.provigen.helper.TableBuilder;
import com.tjeannin.provigen.model.Constraint;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's content provider (authority english.premier.live.uk), one table per contract.
 * bulkInsert and applyBatch are ContentProvider's defaults, which go through insert, update and
 * delete here.
 */
public class AppContentProvider extends ProviGenProvider {

    private static final String DATABASE_NAME = "telrozo.db";
    /**
     * SQLiteOpenHelper calls onCreate only when the database file is first made, so changes to the
     * table setup below do not reach a database that already exists.
     */
    private static final int DATABASE_VERSION = 1;

    private static final Class[] CONTRACTS = new Class[] {
            Almanac.Db.class, AskTheExpert.Db.class, Competition.Db.class, FeedVersion.Db.class,
            HeadToHeadPlayer.Db.class, HeadToHeadTeam.Db.class, ImageVersion.Db.class, Injury.Db.class,
            Ladder.Db.class, Match.Db.class, MyTeam.Db.class, NewsItem.Db.class, Player.Db.class,
            PlayerProfile.Db.class, PlayerProfileLive.Db.class, Round.Db.class, Settings.Db.class,
            Stats.Db.class, StatsCentral.Db.class, StatsFull.Db.class, TVGuide.Db.class, Team.Db.class,
            Venue.Db.class, WidgetMatch.Db.class
    };

    /**
     * Key columns of the tables that are only ever inserted into and read with moveToFirst. A new
     * row replaces the old one with the same key, so readers see the newest data.
     */
    private static final Map<Class, String> UNIQUE_KEYS = new HashMap<>();

    static {
        UNIQUE_KEYS.put(FeedVersion.Db.class, FeedVersion.Db.FEED_KEY);
        UNIQUE_KEYS.put(Settings.Db.class, Settings.Db.ID);
        UNIQUE_KEYS.put(StatsCentral.Db.class, StatsCentral.Db.ID);
        UNIQUE_KEYS.put(AskTheExpert.Db.class, AskTheExpert.Db.ID);
        UNIQUE_KEYS.put(TVGuide.Db.class, TVGuide.Db.ID);
        UNIQUE_KEYS.put(MyTeam.Db.class, MyTeam.Db.TEAM_ID);
        UNIQUE_KEYS.put(Almanac.Db.class, Almanac.Db.TEAM_ID);
        UNIQUE_KEYS.put(PlayerProfile.Db.class, PlayerProfile.Db.PLAYER_ID);
        UNIQUE_KEYS.put(HeadToHeadTeam.Db.class, HeadToHeadTeam.Db.TEAMS_IDS);
        UNIQUE_KEYS.put(HeadToHeadPlayer.Db.class, HeadToHeadPlayer.Db.PLAYERS_IDS);
        UNIQUE_KEYS.put(StatsFull.Db.class, StatsFull.Db.ID);
        UNIQUE_KEYS.put(Injury.Db.class, Injury.Db.PLAYER_ID);
    }

    @Override
    public SQLiteOpenHelper openHelper(Context context) {
        return new ProviGenOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION, CONTRACTS) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                for (Class contract : CONTRACTS) {
                    TableBuilder builder = new TableBuilder(contract);
                    // Contracts missing from UNIQUE_KEYS get null and no unique constraint from
                    // this map, so rows with equal values all stay.
                    String key = UNIQUE_KEYS.get(contract);
                    if (key != null) {
                        // With REPLACE, SQLite deletes the row already holding the key before
                        // inserting the new one, so a second Injury row for the same PLAYER_ID
                        // removes the first.
                        builder.addConstraint(key, Constraint.UNIQUE, Constraint.OnConflict.REPLACE);
                    }
                    builder.createTable(database);
                }
            }
        };
    }

    @Override
    public Class[] contractClasses() {
        return CONTRACTS;
    }
}
