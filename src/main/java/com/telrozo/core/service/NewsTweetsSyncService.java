/*
 * Syncs the Twitter feed, whose id comes from the news_twitter_url resource, into NewsItem rows of
 * type 5. executeSync parses each article, skips nulls, replaces all type-5 rows, clears
 * news-article feed versions and inserts the list. After the superclass's postExecuteSync it posts
 * NewsVideoSyncServiceFinished, so subscribers to that event hear about both this sync and the
 * video sync.
 */
package com.telrozo.core.service;

import com.telrozo.core.data.FeedVersion;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.event.NewsVideoSyncServiceFinished;
import com.telrozo.core.feed.parser.Parser;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sync Twitter content
 */
public class NewsTweetsSyncService extends BaseFeedSyncService {

    public NewsTweetsSyncService() {
        super(NewsTweetsSyncService.class.getName(), "news-list", "3");
    }

    @Override
    protected boolean preExecuteSync() {
        setFeedId(getString(R.string.news_twitter_url));
        return true;
    }

    @Override
    protected boolean executeSync(JSONObject jsonObject) throws Exception {
        JSONArray newsList = jsonObject.getJSONArray("articles");
        List<NewsItem> newsItems = new ArrayList<NewsItem>();
        for (int i = 0; i < newsList.length(); i++) {
            JSONObject jsonNews = newsList.getJSONObject(i);
            NewsItem news = Parser.parseNewsItemJsonObject(jsonNews);
            if (news != null) {
                news.setType(5);
                newsItems.add(news);
            }
        }
        // Only type-5 rows are deleted, and the delete runs even when the articles array is empty.
        getContentResolver().delete(NewsItem.Db.CONTENT_URI, "type=?", new String[]{String.valueOf(5)});
        // delete version when syncing list. It is used for detailed sync
        getContentResolver().delete(FeedVersion.Db.CONTENT_URI, "feedKey like 'news-article%'", null);
        // Insertion follows both deletes, so the list shown afterwards holds only this response's
        // items.
        insertValues(NewsItem.Db.CONTENT_URI, newsItems);
        return true;
    }

    @Override
    protected void postExecuteSync() {
        super.postExecuteSync();
        EventBus.getDefault().post(new NewsVideoSyncServiceFinished());
    }

}
