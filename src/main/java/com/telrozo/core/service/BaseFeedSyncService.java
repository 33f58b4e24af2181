/*
 * Provides the shared fetch-and-store cycle for JSON feed services run on an IntentService worker
 * thread. onHandleIntent stores the intent, lets a subclass prepare through preExecuteSync, loads
 * data from the network or a packaged raw resource, unwraps the "c" content and compares the "v"
 * version with the one kept in the FeedVersion table. Only a newer or missing version reaches the
 * subclass's executeSync, and a true result records the version under a "name:version:id" key.
 * Subclasses set the feed name, version and optional feed id, and hook the post, failure and
 * empty-data callbacks.
 */
package com.telrozo.core.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.SystemClock;

import com.getbase.android.db.cursors.FluentCursor;
import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.DbObject;
import com.telrozo.core.data.FeedVersion;
import com.telrozo.core.util.NetworkUtils;
import com.telrozo.core.util.StreamConverter;
import com.telrozo.core.util.Utils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import english.premier.live.uk.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import timber.log.Timber;

public abstract class BaseFeedSyncService extends IntentService {

    protected final String DEFAULT_FEED_ID = "default";
    protected String feedName = null;
    protected String feedVersion = null;
    /**
     * The feed id is the last URL path segment and the third part of the version key; subclasses
     * change it in preExecuteSync, before getData builds the URL.
     */
    protected String feedId = DEFAULT_FEED_ID;
    protected boolean includeLastSlash = true;

    public BaseFeedSyncService(String name, String feedName, String feedVersion) {
        super(name);
        this.feedName = feedName;
        this.feedVersion = feedVersion;
    }

    protected void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setIncludeLastSlash(boolean includeLastSlash) {
        this.includeLastSlash = includeLastSlash;
    }

    protected boolean preExecuteSync() {
        return true;
    }

    protected abstract boolean executeSync(JSONObject json) throws Exception;

    protected void failedExecuteSync() {
    }

    protected void onEmptyDataLoaded() {

    }

    protected void postExecuteSync() {

    }

    /**
     * Builds base URL + "feeds/m/" + country code, then name, version and feed id joined by
     * slashes; e.g. name "injuries", version "1" and the default id give
     * ".../feeds/m/<country>/injuries/1/default/".
     */
    private String getUrl() {
        if (feedName == null || feedVersion == null) {
            throw new IllegalArgumentException("FeedName/FeedVerion wasn't defined");
        }
        final Resources res = getResources();
        return res.getString(R.string.base_url_string) + "feeds/" + "m" + "/" +
                res.getString(R.string.feed_country_code) + "/" + feedName + "/" + feedVersion + "/" + feedId + (includeLastSlash ? "/" : "");
    }

    /**
     * Returns null instead of throwing on any exception or OutOfMemoryError, with 15-second
     * connect and read timeouts; onHandleIntent treats null as no data.
     */
    protected JSONObject getRemoteData() {
        InputStream in = null;
        try {
            final OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
            okHttpClient.setReadTimeout(15, TimeUnit.SECONDS);
            final String feedUrl = getUrl();
            Timber.d("@@ fetchremote [" + feedName + "] load data from url = " + feedUrl);
            final HttpURLConnection conn = new OkUrlFactory(okHttpClient).open(new URL(feedUrl));
            in = conn.getInputStream();
            return new JSONObject(StreamConverter.readFullyString(in));
        } catch (Exception e) {
            Timber.e(e,"@@ Can't load remote data " + getUrl());
        } catch (OutOfMemoryError ee) {
            Timber.e(ee, "@@ Data is too big to load in memory");
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException ignore) {

            }

        }
        return null;
    }

    /**
     * Looks up a raw resource named after the feed with dashes turned into underscores, e.g.
     * "headtohead-player" version "3" gives "headtohead_player_3_default". If the resource is
     * missing or unparsable it falls back to the network fetch.
     */
    protected JSONObject getBundleData() {
        Timber.d("@@ bundle [" + feedName + "] load data");
        InputStream in = null;
        final Resources res = getResources();
        try {
            final String bundleName = (feedName.replace("-","_")) + "_" + feedVersion + "_default";
            final int rawID = res.getIdentifier(bundleName, "raw", getPackageName());
            in = res.openRawResource(rawID);
            return new JSONObject(StreamConverter.readFullyString(in));
        } catch (Exception e) {
            Timber.e(e,"Can't load bundle data " + feedName + "_" + feedVersion);
            return getRemoteData();
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException ignore) {

            }

        }
    }

    /**
     * The packaged copy is used only for a bundled feed that has no stored version row while
     * NetworkUtils reports no connection; every other case goes to the network.
     */
    private JSONObject getData() {
        if ((isBundledFeed() && checkIsFeedDataEmpty()) &&
                !NetworkUtils.isConnectedToNetwork(getApplicationContext()) ) {
            return getBundleData();
        }
        return getRemoteData();
    }

    private Intent intent;

    @Override
    protected void onHandleIntent(Intent intent) {
        Timber.d("@@ SyncService [" + feedName + "] started");
        // Stored before preExecuteSync because subclasses read their extras through getIntent
        // there.
        this.intent = intent;
        final long startTime = SystemClock.currentThreadTimeMillis();
        // A false return ends the run without calling postExecuteSync.
        if (!preExecuteSync()) {
            return;
        }
        try {
            JSONObject data = getData();
            // Null data still runs postExecuteSync, then onEmptyDataLoaded, and skips the version
            // check.
            if (data == null) {
                postExecuteSync();
                onEmptyDataLoaded();
                return;
            }
            // Feeds may wrap their payload in "c"; without it the whole object is handed to
            // executeSync.
            final JSONObject content = data.has("c") ? data.getJSONObject("c") : data;
            long newVersion = 0;
            // A missing or non-numeric "v" is swallowed, leaving newVersion at 0 and letting the
            // sync run; a version equal to or below the stored one stops here after
            // postExecuteSync.
            try {
                newVersion = data.getLong("v");
                if (!isNewFeedVersion(newVersion)) {
                    Timber.d("@@ no new version for " + "[" + feedName + "]");
                    postExecuteSync();
                    return;
                }
            } catch (Exception ignore) {

            }
            // The version is recorded only when executeSync reports success, so after a failed or
            // false run the same version is accepted again next time.
            if (executeSync(content)) {
                updateFeedVersion(newVersion);
            }
        } catch (Exception e) {
            Timber.e(e,"@@ Can't sync [" + feedName + "] data");
            failedExecuteSync();
        }
        Timber.d("@@ sync time [" + feedName + "] = " + (SystemClock.currentThreadTimeMillis() - startTime));
        postExecuteSync();
        stopSelf();
    }

    protected Intent getIntent() {
        return intent;
    }

    /**
     * Inserts a row pairing the current key with the new version; isNewFeedVersion reads it back
     * on later runs.
     */
    protected void updateFeedVersion(long newVersion) {
        Timber.d("@@ feed ["+ feedName +"] version updated ["+ newVersion +"]");
        final ContentValues values = new ContentValues();
        values.put("feedKey", getFeedVersionKey());
        values.put("version", newVersion);
        ProviderAction.insert(FeedVersion.Db.CONTENT_URI).values(values).perform(getContentResolver());
    }

    protected String getFeedVersionKey() {
        return getFeedVersionKey(feedName, feedVersion, feedId);
    }

    /**
     * Joins the three parts with colons, e.g. "competition", "3" and "default" give
     * "competition:3:default".
     */
    protected String getFeedVersionKey(String feedName, String feedVersion, String feedId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(feedName).append(":").append(feedVersion).append(":").append(feedId);
        return buffer.toString();
    }

    protected boolean isNewFeedVersion(long newVersion) throws Exception {
        return isNewFeedVersion(newVersion, getFeedVersionKey());
    }

    /**
     * With no row for the key the version counts as new; otherwise it must be strictly greater, so
     * stored 5 with new 5 gives false and new 6 gives true.
     */
    protected boolean isNewFeedVersion(long newVersion, final String feedKey) throws Exception {
        boolean isNew = true;
        final FluentCursor cursor = ProviderAction.query(FeedVersion.Db.CONTENT_URI).
                where("feedKey=?", feedKey).perform(getContentResolver());
        try {
            if (!cursor.moveToFirst()) {
                Timber.d("@@ feedsVersion for" + " [" + feedKey + "] is empty");
            } else {
                long oldVersion = cursor.getLong(cursor.getColumnIndex("version"));
                Timber.d("@@ [" + feedKey + "] old version = " + oldVersion + " new version = " + newVersion);
                isNew = newVersion > oldVersion;
            }
        } finally {
            cursor.close();
        }
        return isNew;
    }

    /**
     * Zero rows for the current key means this feed has never recorded a version.
     */
    protected boolean checkIsFeedDataEmpty() {
        return ProviderAction.query(FeedVersion.Db.CONTENT_URI).
                where("feedKey=?", getFeedVersionKey()).
                perform(getContentResolver()).toRowCount() == 0;
    }

    public boolean isBundledFeed() {
        return false;
    }

    /**
     * Every element must be a DbObject or the cast throws; when Utils.isEmpty reports the list
     * empty nothing is inserted and 0 is returned, otherwise the result is bulkInsert's row count.
     */
    protected int insertValues(Uri uri, List data) throws Exception {
        int rowCount = 0;
        if (Utils.isEmpty(data)) {
            Timber.d("@@ data is null");
        } else {
            final List<ContentValues> cvList = new ArrayList<>();
            DbObject dbObject;
            for (Object obj : data) {
                dbObject = (DbObject) obj;
                cvList.add(dbObject.getContentValues());
            }
            rowCount = getContentResolver().bulkInsert(uri, cvList.toArray(new ContentValues[cvList.size()]));
        }
        return rowCount;
    }
}
