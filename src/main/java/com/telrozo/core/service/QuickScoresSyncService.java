/*
 * Syncs the quickscores feed into the local database and uses the feed's version map to trigger
 * other feeds. executeSync first checks whether the fixture feed has a newer version. If it does,
 * it starts only the fixture service and returns false. Otherwise it batch-updates matches,
 * updates each competition's current round, stores the two refresh periods and then starts any
 * dependent feed services whose version changed. preExecuteSync and postExecuteSync post start and
 * finish events on the default EventBus around the work.
 */
package com.telrozo.core.service;

import android.content.ContentValues;
import android.content.Intent;

import com.getbase.android.db.provider.Batcher;
import com.getbase.android.db.provider.ProviderAction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrozo.core.data.Competition;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.MatchWrapperQuickScores;
import com.telrozo.core.event.QuickScoresSyncFinishedEvent;
import com.telrozo.core.event.QuickScoresSyncStartedEvent;
import com.telrozo.core.util.SettingsManager;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class QuickScoresSyncService
        extends BaseFeedSyncService
{
    public QuickScoresSyncService()
    {
        // Passes the service name, the feed key "quickscores" and the feed version "3" to the base
        // class.
        super(QuickScoresSyncService.class.getName(), "quickscores", "3");
    }
    
    @Override
    public boolean isBundledFeed()
    {
        return true;
    }

    @Override
    protected boolean preExecuteSync()
    {
        EventBus.getDefault().post(new QuickScoresSyncStartedEvent());
        
        return true;
    }
    
    @Override
    protected void postExecuteSync()
    {
        EventBus.getDefault().post(new QuickScoresSyncFinishedEvent());
    }
    
    @Override
    protected boolean executeSync(JSONObject content)
            throws Exception
    {
        // Only the "phone" entry of feedVersions is read, and both the fixture check and the
        // dependent-feed checks use it.
        JSONObject feedVersionsObject = content.getJSONObject("feedVersions").getJSONObject("phone");
        
        // Fixture is checked before anything is written, so a newer fixture feed blocks this run's
        // match updates until the fixture sync has run.
        if (isNewFeedVersion(feedVersionsObject, "fixture", "3"))
        {
            //if there is a new [Fixture] version start the [Fixture] service first
            startFixtureSyncService();
            return false;
        }
        else
        {
            // syncMatches propagates its exceptions, so a parse or batch failure here skips the
            // round, refresh-period and dependent-feed steps. syncCurrentRounds swallows its own
            // errors, so a failure there does not stop the later steps.
            syncMatches(content.getJSONArray("matches"));
            syncCurrentRounds(content.getJSONObject("currentRounds"));
            syncRefreshPeriods(content.getInt("liveRefreshPeriod"), content.getInt("quickScoreRefreshPeriod"));
            syncDependentFeeds(feedVersionsObject);
            return true;
        }
    }
    
    /**
     * Writes both periods through SettingsManager in the order the feed gives them: the live
     * period first, then the quickscore period.
     */
    private void syncRefreshPeriods(int periodLive, int periodDefault)
    {
        SettingsManager.setLiveRefreshPeriod(getApplicationContext(), periodLive);
        SettingsManager.setQuickScoreRefreshPeriod(getApplicationContext(), periodDefault);
    }
    
    /**
     * Treats each key of currentRounds as a competition id and its value as that competition's
     * round. For example, {"12":"5"} updates the competition row whose id is "12" so that
     * currentRound is "5".
     */
    private void syncCurrentRounds(JSONObject jsonObject)
    {
        try
        {
            // names() returns null for an empty JSONObject, so the null check makes an empty
            // currentRounds a no-op.
            JSONArray compIdsArray = jsonObject.names();
            
            if (compIdsArray != null)
            {
                Batcher batcher = Batcher.begin();
                
                for (int i = 0; i < compIdsArray.length(); i++)
                {
                    String compId = (String) compIdsArray.get(i);
                    
                    ContentValues values = new ContentValues();
                    values.put("currentRound", jsonObject.getString(compId));
                    
                    batcher.append(ProviderAction.update(Competition.Db.CONTENT_URI).where("id=?", compId).values(values));
                }
                
                // All round updates go to the provider in one batch. Any exception here or during
                // parsing is only logged, so rounds may stay stale while the rest of the sync
                // continues.
                batcher.applyBatch("english.premier.live.uk", getContentResolver());
            }
        } catch (Exception e)
        {
            Timber.e(e, "Can't parse current rounds");
        }
    }
    
    /**
     * Converts the match array to a string and re-parses it with Gson into typed wrappers. Each
     * wrapper then becomes an update on its existing match row.
     */
    private void syncMatches(JSONArray matchesJsonArray)
            throws Exception
    {
        Gson gson = new Gson();
        
        List<MatchWrapperQuickScores> wrappedMatches = gson.fromJson(matchesJsonArray.toString(), new TypeToken<List<MatchWrapperQuickScores>>()
        {
        }.getType());
        
        Batcher batcher = Batcher.begin();
        
        for (MatchWrapperQuickScores wrappedMatch : wrappedMatches)
        {
            // Runs on each wrapper before its quick-update content values are read.
            wrappedMatch.syncWrappedAttribs();
            // This is an update by id and never an insert, so a match that is not already stored
            // changes zero rows.
            batcher.append(ProviderAction.update(Match.Db.CONTENT_URI).where("id=?", wrappedMatch.getId()).values(wrappedMatch.getQuickUpdateContentValues()));
        }
        
        batcher.applyBatch("english.premier.live.uk", getContentResolver());
    }
    
    private void syncDependentFeeds(JSONObject feedVersionsObject)
            throws Exception
    {
        Timber.d("@@ DEPENDENT FEEDS UPDATE!! ");
        
        startServiceIfUpdate(feedVersionsObject, "competition", "3", CompetitionSyncService.class);
        startServiceIfUpdate(feedVersionsObject, "ladder", "3", LadderSyncService.class);
        startServiceIfUpdate(feedVersionsObject, "settings", "2", SettingsSyncService.class);
        startServiceIfUpdate(feedVersionsObject, "stats", "2", StatsCentralSyncService.class);
        
        // The TV guide feed is considered only when the tv_guide_enabled string resource equals
        // "true", ignoring case.
        if (getResources().getString(R.string.tv_guide_enabled).equalsIgnoreCase("true"))
        {
            startServiceIfUpdate(feedVersionsObject, "tvguide", "3", TVGuideSyncService.class);
        }
    }
    
    /**
     * Builds the lookup key from the feed name, the version and "default", then passes that key's
     * long value, treated as a timestamp, to the base-class check. A missing key returns false, so
     * a feed absent from the map never triggers a sync.
     */
    private boolean isNewFeedVersion(JSONObject jsonObject, String keyStart, String version)
            throws Exception
    {
        String key = getFeedVersionKey(keyStart, version, "default");
        
        if (jsonObject.has(key))
        {
            long timestamp = jsonObject.getLong(key);
            return isNewFeedVersion(timestamp, key);
        }
        
        return false;
    }
    
    private void startFixtureSyncService()
    {
        Timber.d("@@ Should fetch new [fixture] before [quickscores]");
        
        Intent startIntent = new Intent(getApplicationContext(), FixtureSyncService.class);
        // Sets the start_quickscores_onresult flag for the fixture service to read.
        startIntent.putExtra("start_quickscores_onresult", true);
        startService(startIntent);
    }
    
    /**
     * serviceClass is started with a plain explicit intent that carries no extras, and only when
     * isNewFeedVersion reports a change.
     */
    private void startServiceIfUpdate(JSONObject jsonObject, String keyStart, String version, Class serviceClass)
            throws Exception
    {
        if (isNewFeedVersion(jsonObject, keyStart, version))
        {
            startService(new Intent(getApplicationContext(), serviceClass));
        }
    }
    
}
