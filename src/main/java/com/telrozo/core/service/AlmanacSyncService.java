/*
 * Fetches the almanac feed for one team and stores the whole feed content as a single row tagged
 * with that team's id.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.Almanac;

import org.json.JSONObject;

public class AlmanacSyncService extends BaseFeedSyncService {

    public AlmanacSyncService() {
        super(MyTeamSyncService.class.getName(), "almanac", "2");
    }

    private String teamId;

    @Override
    protected boolean preExecuteSync() {
        // The team id from the intent becomes the feed id, so both the URL path and the version
        // key are per team, e.g. "almanac:2:<team id>".
        teamId = getIntent().getStringExtra("team_id");
        setFeedId(teamId);
        return true;
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        Almanac almanac = new Almanac();
        almanac.setJson(content.toString());
        almanac.setTeamId(teamId);
        ProviderAction.insert(Almanac.Db.CONTENT_URI).values(almanac.getContentValues()).perform(getContentResolver());
        return true;
    }
}
