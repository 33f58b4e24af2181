/*
 * Fetches the profile feed for the player named by the player_id extra and inserts it as a
 * PlayerProfile row with the raw JSON. preExecuteSync posts a started event and stores the id,
 * which becomes the feed id and the row's player id. The finished event follows the superclass's
 * postExecuteSync, and empty data posts an error event.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.PlayerProfile;
import com.telrozo.core.event.PlayerProfileSyncErrorEvent;
import com.telrozo.core.event.PlayerProfileSyncFinishedEvent;
import com.telrozo.core.event.PlayerProfileSyncStartedEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import timber.log.Timber;

public class PlayerProfileSyncService extends BaseFeedSyncService {

    private String playerId;

    public PlayerProfileSyncService() {
        super(PlayerProfileSyncService.class.getName(), "player-profile", "4");
    }

    @Override
    protected boolean preExecuteSync() {
        EventBus.getDefault().post(new PlayerProfileSyncStartedEvent());

        playerId = this.getIntent().getStringExtra("player_id");
        setFeedId(playerId);
        return true;
    }

    @Override
    protected void postExecuteSync() {
        super.postExecuteSync();
        EventBus.getDefault().post(new PlayerProfileSyncFinishedEvent());
    }

    @Override
    protected void onEmptyDataLoaded() {
        EventBus.getDefault().post(new PlayerProfileSyncErrorEvent());
    }

    @Override
    protected boolean executeSync(JSONObject jsonObject) throws Exception {
        PlayerProfile playerProfile = new PlayerProfile();
        playerProfile.setPlayerId(playerId);
        playerProfile.setProfileJson(jsonObject.toString());
        // The row is inserted without deleting any earlier row for this player first, so handling
        // of repeats is left to the provider.
        ProviderAction.insert(PlayerProfile.Db.CONTENT_URI)
                .values(playerProfile.getContentValues())
                .perform(getContentResolver());
        Timber.d("@@ player profile added = " + playerId);
        return true;
    }

}
