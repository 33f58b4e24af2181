/*
 * Fetches the pre-match preview feed for one match and stores the raw JSON on that match's row.
 * preExecuteSync reads the match id into a field and makes it the feed id, and executeSync later
 * updates the row with that id. The sync is bracketed by started and finished events on the
 * default EventBus, and empty data posts its own event.
 */
package com.telrozo.core.service;

import android.content.ContentValues;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.Match;
import com.telrozo.core.event.MatchPreviewSyncEmptyDataEvent;
import com.telrozo.core.event.MatchPreviewSyncFinishedEvent;
import com.telrozo.core.event.MatchPreviewSyncStartedEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import timber.log.Timber;

public class MatchPreviewSyncService extends BaseFeedSyncService {

    private String matchId;

    public MatchPreviewSyncService() {
        super(MatchPreviewSyncService.class.getName(), "prematch", "4");
    }

    @Override
    protected boolean preExecuteSync() {
        EventBus.getDefault().post(new MatchPreviewSyncStartedEvent());
        // The extra is read as a Serializable and cast, so it must be a String or absent, because
        // any other type throws ClassCastException here.
        matchId = (String) getIntent().getSerializableExtra("match_id");
        setFeedId(matchId);
        return true;
    }

    @Override
    protected void postExecuteSync() {
        EventBus.getDefault().post(new MatchPreviewSyncFinishedEvent());
    }

    @Override
    protected void onEmptyDataLoaded() {
        EventBus.getDefault().post(new MatchPreviewSyncEmptyDataEvent());
    }

    @Override
    protected boolean executeSync(JSONObject jsonObject) throws Exception {
        ContentValues values = new ContentValues();
        // previewDataAttached is set to 1 beside the JSON. res is 0 when no Match row has this id,
        // since the update adds no row.
        values.put("previewMatchJson", jsonObject.toString());
        values.put("previewDataAttached", 1);
        int res = ProviderAction.update(Match.Db.CONTENT_URI)
                .where("id=?", matchId)
                .values(values)
                .perform(getContentResolver());
        Timber.d("@@ Match updated with [prematch] json data " + res);

        return true;
    }

}
