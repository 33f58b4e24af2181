/*
 * Fetches one player's profile for one match and keeps a single row per player-match pair.
 * preExecuteSync reads the player_id and match_id extras and joins them as the feed id.
 * executeSync deletes any stored row for that pair and inserts the new raw JSON. A finished event
 * follows the superclass's postExecuteSync, and empty data posts an error event instead.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.PlayerProfileLive;
import com.telrozo.core.event.PlayerProfileLiveSyncErrorEvent;
import com.telrozo.core.event.PlayerProfileLiveSyncFinishedEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import timber.log.Timber;

public class PlayerProfileLiveSyncService extends BaseFeedSyncService {

    private String matchId;
    private String playerId;

    public PlayerProfileLiveSyncService() {
        super(PlayerProfileLiveSyncService.class.getName(), "player-profile-live", "4");
    }

    @Override
    protected boolean preExecuteSync() {
        playerId = this.getIntent().getStringExtra("player_id");
        matchId = this.getIntent().getStringExtra("match_id");
        // For example, match "55" and player "9" give "55-9". A missing extra appears as "null" in
        // the joined string.
        setFeedId(matchId + "-" + playerId);
        return true;
    }

    @Override
    protected void postExecuteSync() {
        super.postExecuteSync();
        EventBus.getDefault().post(new PlayerProfileLiveSyncFinishedEvent());
    }

    @Override
    protected void onEmptyDataLoaded() {
        EventBus.getDefault().post(new PlayerProfileLiveSyncErrorEvent());
    }

    @Override
    protected boolean executeSync(JSONObject jsonObject) throws Exception {
        PlayerProfileLive playerProfile = new PlayerProfileLive();
        playerProfile.setPlayerId(playerId);
        playerProfile.setMatchId(matchId);
        playerProfile.setProfileJson(jsonObject.toString());
        // Deleting before inserting keeps repeated syncs to one row for the player-match pair.
        ProviderAction.delete(PlayerProfileLive.Db.CONTENT_URI)
            .where("playerId=? AND matchId=?", playerProfile.getPlayerId(), playerProfile.getMatchId())
            .perform(getContentResolver());
        ProviderAction.insert(PlayerProfileLive.Db.CONTENT_URI)
                .values(playerProfile.getContentValues())
                .perform(getContentResolver());
        // The log line repeats the same matchId-playerId pair used as the feed id.
        Timber.d("@@ player profile live added = " + matchId + "-" + playerId);
        return true;
    }

}
