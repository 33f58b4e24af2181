/*
 * Fetches head-to-head data for a pair of players and stores the whole content as one row keyed by
 * the pair.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.HeadToHeadPlayer;

import org.json.JSONObject;

public class HeadToHeadPlayerSyncService extends BaseFeedSyncService {

    public HeadToHeadPlayerSyncService() {
        super(HeadToHeadPlayerSyncService.class.getName(), "headtohead-player", "3");
    }

    private String playerId1;
    private String playerId2;

    @Override
    protected boolean preExecuteSync() {
        playerId1 = getIntent().getStringExtra("player1");
        playerId2 = getIntent().getStringExtra("player2");
        // The pair goes into the feed id as a query string, e.g. players 7 and 9 give
        // "default?p1=7&p2=9", so each ordered pair has its own URL and version key.
        setFeedId("default?p1=" + playerId1 + "&p2=" + playerId2);
        return true;
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        HeadToHeadPlayer headToHeadPlayers = new HeadToHeadPlayer();
        // Stored under "7-9" for that example; swapping the order gives a different key.
        headToHeadPlayers.setPlayersIds(playerId1 + "-" + playerId2);
        headToHeadPlayers.setJson(content.toString());
        ProviderAction.insert(HeadToHeadPlayer.Db.CONTENT_URI).values(headToHeadPlayers.getContentValues()).perform(getContentResolver());
        return true;
    }
}
