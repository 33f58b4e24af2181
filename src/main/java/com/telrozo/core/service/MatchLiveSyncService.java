/*
 * Fetches the live feed for one match and stores the raw JSON on that match's existing row.
 * preExecuteSync reads the match_id extra into matchId and uses it as the feed id. executeSync
 * later updates the row with that same id, so it depends on the field already being set. Started,
 * finished and empty-data events are posted on the default EventBus for listeners.
 */
package com.telrozo.core.service;

import android.content.ContentValues;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.Match;
import com.telrozo.core.event.MatchLiveSyncEmptyDataEvent;
import com.telrozo.core.event.MatchLiveSyncFinishedEvent;
import com.telrozo.core.event.MatchLiveSyncStartedEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import timber.log.Timber;

public class MatchLiveSyncService extends BaseFeedSyncService {

    private String matchId;

    public MatchLiveSyncService() {
        super(MatchLiveSyncService.class.getName(), "livematch", "4");
    }

    @Override
    protected boolean preExecuteSync() {
        EventBus.getDefault().post(new MatchLiveSyncStartedEvent());
        matchId = getIntent().getStringExtra("match_id");
        setFeedId(matchId);
        return true;
    }

    @Override
    protected void postExecuteSync() {
        EventBus.getDefault().post(new MatchLiveSyncFinishedEvent());
    }

    @Override
    protected void onEmptyDataLoaded() {
        EventBus.getDefault().post(new MatchLiveSyncEmptyDataEvent());
    }

    @Override
    protected boolean executeSync(JSONObject jsonObject) throws Exception {
        ContentValues values = new ContentValues();
        // The whole response is stored as one string, and liveDataAttached is set to 1 to mark it.
        // res counts updated rows and is 0 when no match has this id, since an update never
        // inserts.
        values.put("liveMatchJson", jsonObject.toString());
        values.put("liveDataAttached", 1);
        int res = ProviderAction.update(Match.Db.CONTENT_URI)
                .where("id=?", matchId)
                .values(values)
                .perform(getContentResolver());
        Timber.d("@@ Match updated with [livematch] json data " + res);

        return true;
    }

}
