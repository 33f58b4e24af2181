/*
 * Syncs the player news list for the user's team into NewsItem rows of type 2. preExecuteSync
 * takes the team id from the team_id extra, or else from SettingsManager, and returns false when
 * neither yields one. Otherwise the feed id becomes "player-" plus the id. executeSync parses each
 * article, tags it with the team and type 2, then replaces all type-2 rows and clears news-article
 * feed versions before inserting. A finished event follows the superclass's postExecuteSync.
 */
package com.telrozo.core.service;

import android.text.TextUtils;

import com.telrozo.core.data.FeedVersion;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.event.NewsPlayerSyncServiceFinished;
import com.telrozo.core.feed.parser.Parser;
import com.telrozo.core.util.SettingsManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Sync player news
 */
public class NewsPlayerSyncService extends BaseFeedSyncService {

    private String myTeamId;

    public NewsPlayerSyncService() {
        super(NewsPlayerSyncService.class.getName(), "news-list", "3");
    }

    @Override
    protected boolean preExecuteSync() {

        myTeamId = this.getIntent().getStringExtra("team_id");
        // TextUtils.isEmpty treats null and "" alike, so a missing or empty extra both fall back
        // to the saved setting.
        if (TextUtils.isEmpty(myTeamId)) {
            myTeamId = SettingsManager.getMyTeamId(getApplicationContext());
        }

        if (TextUtils.isEmpty(myTeamId)) {
            Timber.d("@@ My team was not selected. Cancel news players sync process");
            return false;
        } else {
            // For example, team id "14" gives the feed id "player-14".
            setFeedId("player-" + myTeamId);
            return true;
        }
    }

    @Override
    protected boolean executeSync(JSONObject jsonObject) throws Exception {
        JSONArray newsList = jsonObject.getJSONArray("articles");
        List<NewsItem> newsItems = new ArrayList<NewsItem>();
        for (int i = 0; i < newsList.length(); i++) {
            JSONObject jsonNews = newsList.getJSONObject(i);
            // The parser may return null for an article, and such entries are skipped.
            NewsItem news = Parser.parseNewsItemJsonObject(jsonNews);
            if (news != null) {
                news.setTeamId(myTeamId);
                news.setType(2);
                newsItems.add(news);
            }
        }
        // The delete runs even when no article parsed, so an empty articles array clears every
        // type-2 row. Rows of other types are kept.
        getContentResolver().delete(NewsItem.Db.CONTENT_URI, "type=?", new String[]{String.valueOf(2)});
        // delete version when syncing list. It's used for detail sync
        getContentResolver().delete(FeedVersion.Db.CONTENT_URI, "feedKey like 'news-article%'", null);
        // The version delete's LIKE pattern removes every key starting with news-article, not only
        // keys for this team's articles.
        insertValues(NewsItem.Db.CONTENT_URI, newsItems);
        return true;
    }

    @Override
    protected void postExecuteSync() {
        super.postExecuteSync();
        EventBus.getDefault().post(new NewsPlayerSyncServiceFinished());
    }

}
