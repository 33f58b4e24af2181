/*
 * Downloads the feed for the team named by the team_id extra and inserts it as a MyTeam row
 * holding the raw JSON and that id. preExecuteSync stores the id, which serves both as the feed id
 * and as the row's team id in executeSync.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.MyTeam;

import org.json.JSONObject;

public class MyTeamSyncService extends BaseFeedSyncService {

    private String teamId;

    public MyTeamSyncService() {
        super(MyTeamSyncService.class.getName(), "myteam", "3");
    }

    @Override
    protected boolean preExecuteSync() {
        teamId = this.getIntent().getStringExtra("team_id");
        setFeedId(teamId);
        return true;
    }

    @Override
    protected boolean executeSync(JSONObject jsonObject) throws Exception {
        MyTeam myTeam = new MyTeam();
        myTeam.setJson(jsonObject.toString());
        myTeam.setTeamId(teamId);
        // This is a plain insert with no delete first, so what happens to an earlier row for the
        // same team is left to the provider.
        ProviderAction.insert(MyTeam.Db.CONTENT_URI)
                .values(myTeam.getContentValues())
                .perform(getContentResolver());

        return true;
    }

}
