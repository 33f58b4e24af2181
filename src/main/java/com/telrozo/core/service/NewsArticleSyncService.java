/*
 * Loads the body of one news article and writes it onto that article's existing NewsItem row.
 * preExecuteSync builds a query-style feed id from the news_id extra, and executeSync wraps the
 * body, optionally stores the ad tag, and updates the row with that id. Started and finished
 * events bracket the sync, and the finished event is posted after the superclass's
 * postExecuteSync.
 */
package com.telrozo.core.service;

import android.content.ContentValues;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.event.NewsArticleSyncFinishedEvent;
import com.telrozo.core.event.NewsArticleSyncStartedEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import timber.log.Timber;

public class NewsArticleSyncService extends BaseFeedSyncService {

    private String newsId;

    public NewsArticleSyncService() {
        super(NewsArticleSyncService.class.getName(), "news-article", "2");
    }

    @Override
    protected boolean preExecuteSync() {
        EventBus.getDefault().post(new NewsArticleSyncStartedEvent());

        newsId = getIntent().getStringExtra("news_id");
        // For example, news_id "123" gives "default/?articleID=123". setIncludeLastSlash(false) is
        // set together with this query-style id.
        setFeedId("default/?articleID=" + newsId);
        setIncludeLastSlash(false);
        return true;
    }

    @Override
    protected void postExecuteSync() {
        super.postExecuteSync();
        EventBus.getDefault().post(new NewsArticleSyncFinishedEvent());
    }

    @Override
    protected boolean executeSync(JSONObject jsonObject) throws Exception {
        // The body is stored as {"body": ...}. getString throws when "body" is missing, so the row
        // is then left unchanged.
        StringBuffer bbuf = new StringBuffer("{\"body\":");
        bbuf.append(jsonObject.getString("body"));
        bbuf.append("}");

        ContentValues values = new ContentValues();
        values.put("bodyJson", bbuf.toString());
        // advTag is written only when "ad" is present, so otherwise any earlier value stays in the
        // row.
        if (jsonObject.has("ad")) {
            values.put("advTag", jsonObject.getString("ad"));
        }
        int res = ProviderAction.update(NewsItem.Db.CONTENT_URI)
                .where("id=?", newsId)
                .values(values)
                .perform(getContentResolver());
        Timber.d("@@ News item updated with [news-article] data " + res);

        return true;
    }

}
