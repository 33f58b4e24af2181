/*
 * Syncs the "video" feed list into NewsItem rows. Each parsed item's view type sets its type:
 * "video" gives 3 and "brightcove-video" gives 4. Any other view type keeps whatever type the
 * parser assigned. executeSync deletes the old video rows before inserting, and a finished event
 * follows the superclass's postExecuteSync.
 */
package com.telrozo.core.service;

import com.telrozo.core.data.NewsItem;
import com.telrozo.core.event.NewsVideoSyncServiceFinished;
import com.telrozo.core.feed.parser.Parser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsVideoSyncService extends BaseFeedSyncService {

    public NewsVideoSyncService() {
        super(NewsVideoSyncService.class.getName(), "news-list", "3");
    }

    @Override
    protected boolean preExecuteSync() {
        setFeedId("video");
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
                // equals is called on the view type, so getViewType() must be non-null for every
                // parsed item.
                if (news.getViewType().equals("video")) {
                    news.setType(3);
                } else if (news.getViewType().equals("brightcove-video")) {
                    news.setType(4);
                }
                newsItems.add(news);
            }
        }
        // This removes rows of type 3 and any row with a non-null brightcoveId, whatever its type.
        // No feed versions are cleared here.
        getContentResolver().delete(NewsItem.Db.CONTENT_URI, "type=? OR brightcoveId IS NOT NULL",
                new String[]{String.valueOf(3)});
        insertValues(NewsItem.Db.CONTENT_URI, newsItems);
        return true;
    }

    @Override
    protected void postExecuteSync() {
        super.postExecuteSync();
        EventBus.getDefault().post(new NewsVideoSyncServiceFinished());
    }

}
