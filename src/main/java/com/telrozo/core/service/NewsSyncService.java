/*
 * Syncs the highlights news list, a bundled feed whose id comes from the news_highlights_url
 * string resource, into NewsItem rows of type 0. executeSync parses each article, replaces all
 * type-0 rows, clears news-article feed versions, inserts the new items, and then notifies a
 * home-screen widget if the intent named one. A finished event follows the superclass's
 * postExecuteSync.
 */
package com.telrozo.core.service;

import android.content.Intent;

import com.telrozo.core.data.FeedVersion;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.event.NewsSyncServiceFinished;
import com.telrozo.core.feed.parser.Parser;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsSyncService extends BaseFeedSyncService {

    public NewsSyncService() {
        super(NewsSyncService.class.getName(), "news-list", "3");
    }

    @Override
    public boolean isBundledFeed() {
        return true;
    }

    @Override
    protected boolean preExecuteSync() {
        setFeedId(getString(R.string.news_highlights_url));
        return true;
    }

    @Override
    protected boolean executeSync(JSONObject jsonObject) throws Exception {
        JSONArray newsList = jsonObject.getJSONArray("articles");
        List<NewsItem> newsItems = new ArrayList<NewsItem>();
        for (int i = 0; i < newsList.length(); i++) {
            JSONObject jsonNews = newsList.getJSONObject(i);
            // Articles the parser returns as null are left out of the list.
            NewsItem news = Parser.parseNewsItemJsonObject(jsonNews);
            if (news != null) {
                news.setType(0);
                newsItems.add(news);
            }
        }
        // Only type-0 rows are replaced. The delete runs even for an empty articles array, which
        // leaves no highlights.
        getContentResolver().delete(NewsItem.Db.CONTENT_URI, "type=?", new String[]{String.valueOf(0)});
        // delete version when syncing list. It's used for detail sync
        getContentResolver().delete(FeedVersion.Db.CONTENT_URI, "feedKey like 'news-article%'", null);
        insertValues(NewsItem.Db.CONTENT_URI, newsItems);
        // The broadcast is sent only after insertValues, so the new rows are already written when
        // it goes out.
        sendWidgetBroadcast();
        return true;
    }

    private void sendWidgetBroadcast() {
        // -100 is the default when the intent has no appWidgetId, so only an explicit id sends a
        // broadcast. For example, id 7 yields the WIDGET_NEWS_LOADED action with appWidgetId 7.
        int appWidgetId = getIntent().getIntExtra("appWidgetId", -100);
        if (appWidgetId != -100) {
            Intent intent = new Intent();
            intent.setAction("english.premier.live.uk.WIDGET_NEWS_LOADED");
            intent.putExtra("appWidgetId", appWidgetId);
            sendBroadcast(intent);
        }
    }

    @Override
    protected void postExecuteSync() {
        super.postExecuteSync();
        EventBus.getDefault().post(new NewsSyncServiceFinished());
    }

}
