/*
 * Fetches head-to-head data for a pair of teams and stores the whole content as one row keyed by
 * the pair.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.HeadToHeadTeam;

import org.json.JSONObject;

public class HeadToHeadTeamSyncService extends BaseFeedSyncService {

    public HeadToHeadTeamSyncService() {
        super(HeadToHeadTeamSyncService.class.getName(), "headtohead-team", "3");
    }

    private String teamId1;
    private String teamId2;

    @Override
    protected boolean preExecuteSync() {
        teamId1 = getIntent().getStringExtra("team1");
        teamId2 = getIntent().getStringExtra("team2");
        // The pair goes into the feed id as a query string, e.g. teams 3 and 5 give
        // "default?t1=3&t2=5", so each ordered pair has its own URL and version key.
        setFeedId("default?t1=" + teamId1 + "&t2=" + teamId2);
        return true;
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        HeadToHeadTeam headToHeadTeam = new HeadToHeadTeam();
        // Stored under "3-5" for that example; swapping the order gives a different key.
        headToHeadTeam.setTeamsIds(teamId1 + "-" + teamId2);
        headToHeadTeam.setJson(content.toString());
        ProviderAction.insert(HeadToHeadTeam.Db.CONTENT_URI).values(headToHeadTeam.getContentValues()).perform(getContentResolver());
        return true;
    }
}
