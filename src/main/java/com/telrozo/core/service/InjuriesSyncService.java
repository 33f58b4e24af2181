/*
 * Syncs the injuries feed, turning its "i" object, keyed by player id, into one Injury row per
 * player holding that entry's "i" and "d" strings.
 */
package com.telrozo.core.service;

import com.telrozo.core.data.Injury;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InjuriesSyncService extends BaseFeedSyncService {

    public InjuriesSyncService() {
        super(InjuriesSyncService.class.getName(), "injuries", "1");
    }

    @Override
    public boolean isBundledFeed() {
        return true;
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        final JSONObject injuriesByPlayerId = content.getJSONObject("i");
        // names() returns null for an empty object, which is treated as an empty injury
        // map.
        final JSONArray names = injuriesByPlayerId.names();
        final ArrayList<Injury>  injuries = new ArrayList<>();
        for (int i = 0; names != null && i < names.length(); i++) {
            final Injury injury = new Injury();
            final String playerId = (String) names.get(i);
            final JSONObject jsonObject = injuriesByPlayerId.getJSONObject(playerId);
            injury.setPlayerId(playerId);
            // A player entry missing "i" or "d" makes getString throw, which fails the whole sync
            // before any row is inserted.
            injury.setI(jsonObject.getString("i"));
            injury.setD(jsonObject.getString("d"));
            injuries.add(injury);
        }
        insertValues(Injury.Db.CONTENT_URI, injuries);
        return true;
    }
}
