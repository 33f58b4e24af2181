/*
 * Turns a competitions feed into Ladder rows and replaces the whole stored ladder table with them.
 * The constructor picks the feed name and version from the tablet boolean resource. executeSync
 * wraps each competition's tabs, rows, sort and optional legend strings in single-key JSON
 * objects, then bulk-inserts them once the old rows are deleted.
 */
package com.telrozo.core.service;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Ladder;

import english.premier.live.uk.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LadderSyncService extends BaseFeedSyncService {

    public LadderSyncService() {
        super(LadderSyncService.class.getName(), "ladder", "3");

        // If reading the resource throws, tabletMode stays false, so the phone feed "ladder" at
        // version "3" is used, matching the values given to super.
        boolean tabletMode = false;
        try {
            tabletMode = SMApplicationCore.getInstance().getResources().getBoolean(R.bool.tablet);
        } catch (Exception e) {
            // do nothing
        }
        // These assignments overwrite the values passed to super, so on tablets the feed becomes
        // "ladder-ipad" at version "2".
        feedName = tabletMode ? "ladder-ipad" : "ladder";
        feedVersion = tabletMode ? "2" : "3";
    }

    @Override
    public boolean isBundledFeed() {
        return true;
    }

    @Override
    protected boolean executeSync(JSONObject jsonObject) throws Exception {
        // getJSONArray throws when "competitions" is absent, so the exception leaves executeSync
        // before any row is deleted.
        JSONArray competitions = jsonObject.getJSONArray("competitions");
        ArrayList<Ladder> ladderArrayList = new ArrayList<Ladder>();
        for (int i = 0; i < competitions.length(); i++) {
            JSONObject competition = competitions.getJSONObject(i);
            Ladder ladder = new Ladder();
            ladder.setCompetitionId(competition.getString("competitionID"));
            ladder.setTitle(competition.getString("title"));
            // Each string is stored inside a one-key wrapper, e.g. a tabs value [...] is saved as
            // {"tabs":[...]}, so the stored column is always a JSON object.
            ladder.setTabsJson("{\"tabs\":" + competition.getString("tabs") + "}");
            ladder.setRowJson("{\"rows\":" + competition.getString("rows") + "}");
            ladder.setSortJson("{\"sort\":" + competition.getString("sort") + "}");
            // The legend is optional, and setLegendJson is skipped when the key is missing.
            if (competition.has("legend")) {
                ladder.setLegendJson("{\"legend\":" + competition.getString("legend") + "}");
            }
            ladderArrayList.add(ladder);
        }
        // Old rows are deleted only when at least one competition was parsed, so an empty
        // competitions array keeps the previous ladder.
        if (ladderArrayList.size() > 0) {
            getContentResolver().delete(Ladder.Db.CONTENT_URI, null, null);
            insertValues(Ladder.Db.CONTENT_URI, ladderArrayList);
        }
        return true;
    }

}
