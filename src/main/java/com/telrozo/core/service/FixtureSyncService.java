/*
 * Syncs the fixture feed: it saves the default competition id, parses competitions with their
 * rounds and matches plus the venue list, replaces the stored fixture tables, and drops the stored
 * versions of live- and pre-match feeds. Each match row is given its competition id, round id and
 * its venue's JSON. After any run that reaches postExecuteSync, a quick scores sync can be chained
 * through an intent flag.
 */
package com.telrozo.core.service;

import android.content.ContentValues;
import android.content.Intent;

import com.getbase.android.db.provider.ProviderAction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrozo.core.data.Competition;
import com.telrozo.core.data.FeedVersion;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Round;
import com.telrozo.core.data.Venue;
import com.telrozo.core.util.SettingsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

public class FixtureSyncService extends BaseFeedSyncService {

    public FixtureSyncService() {
        super(FixtureSyncService.class.getName(), "fixture", "3");
    }

    @Override
    public boolean isBundledFeed() {
        return true;
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        final Gson gson = new Gson();
        final String defaultCompetitionId = content.getString("defaultCompetitionID");
        // Saved before the arrays are parsed, so it is stored even if a later step throws.
        SettingsManager.setDefaultCompetitionId(getApplicationContext(), defaultCompetitionId);
        final List<Competition> competitions = gson.fromJson(content.getJSONArray("competitions").toString(),
                new TypeToken<List<Competition>>() {
                }.getType());
        final List<Venue> venues = gson.fromJson(content.getJSONArray("venues").toString(),
                new TypeToken<List<Venue>>() {
                }.getType());
        // A competition without rounds, or a round without matches, throws here, before anything
        // is cleared.
        for (Competition competition : competitions) {
            for (Round round : competition.getRounds()) {
                round.getMatches().size();
            }
        }
        // Clearing happens only after both arrays have parsed, so a malformed feed leaves the
        // stored rounds, matches, venues and version rows untouched.
        clearTables();
        // With their version rows gone, the next live or pre-match sync finds no stored version
        // and treats its data as new.
        clearLiveMatchFeedVersions();
        insertCompetitions(competitions, venues);
        insertValues(Venue.Db.CONTENT_URI, venues);
        return true;
    }

    @Override
    protected void postExecuteSync() {
        startQuickscoresSyncIfNeeded();
    }

    private void startQuickscoresSyncIfNeeded() {
        // The "start_quickscores_onresult" extra defaults to false, so callers must opt in.
        if (getIntent().getBooleanExtra("start_quickscores_onresult", false)) {
            Intent intent = new Intent(getApplicationContext(), QuickScoresSyncService.class);
            startService(intent);
        }
    }

    /**
     * Competitions are replaced here, while rounds, matches and venues were already cleared by
     * clearTables.
     */
    private void insertCompetitions(List<Competition> competitions, List<Venue> venues) throws Exception {
        getContentResolver().delete(Competition.Db.CONTENT_URI, null, null);
        insertValues(Competition.Db.CONTENT_URI, competitions);
        // Maps venue id to venue JSON so each match copies its venue inline; a match whose venue
        // id is not in the list gets null.
        final HashMap<String, String> venueHashMap = new HashMap<>();
        for (Venue venue : venues) {
            venueHashMap.put(venue.getId(), venue.toJson());
        }
        final List<ContentValues> rounds = new ArrayList<ContentValues>();
        final List<ContentValues> matches = new ArrayList<ContentValues>();
        for (Competition competition : competitions) {
            for (Round round : competition.getRounds()) {
                round.setCompetitionId(competition.getId());
                rounds.add(round.getContentValues());
                for (Match match : round.getMatches()) {
                    match.setCompetitionId(competition.getId());
                    match.setRoundId(round.getId());
                    match.setVenueJson(venueHashMap.get(match.getV()));
                    matches.add(match.getContentValues());
                }
            }
        }
        // Rounds and matches go in as two bulk inserts built after the whole tree has been walked.
        getContentResolver().bulkInsert(Round.Db.CONTENT_URI, rounds.toArray(new ContentValues[rounds.size()]));
        getContentResolver().bulkInsert(Match.Db.CONTENT_URI, matches.toArray(new ContentValues[matches.size()]));
    }

    private void clearTables() throws Exception {
        getContentResolver().delete(Round.Db.CONTENT_URI, null, null);
        getContentResolver().delete(Match.Db.CONTENT_URI, null, null);
        getContentResolver().delete(Venue.Db.CONTENT_URI, null, null);
    }

    /**
     * Removes FeedVersion rows whose key starts with "livematch" or "prematch", matched with SQL
     * LIKE.
     */
    private void clearLiveMatchFeedVersions() {
        int count = ProviderAction.delete(FeedVersion.Db.CONTENT_URI).
                where("feedKey like ? OR feedKey like ?",
                        "livematch%",
                        "prematch%").
                perform(getContentResolver());
        Timber.d("@@ fixture removed live/pre matches count = " + count);

    }

}
