/*
 * Fetches one stats-full feed selected by the intent extra "stats_full_id" and stores its raw JSON
 * as a StatsFull row tagged with that id. The id is read in preExecuteSync and kept in a field
 * until executeSync runs.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.StatsFull;

import org.json.JSONObject;

public class StatsFullSyncService
    extends BaseFeedSyncService
{
    /**
     * Set in preExecuteSync and read in executeSync, so it holds the id of the current run.
     */
    private String statsId;
    
    public StatsFullSyncService()
    {
        super(StatsSyncService.class.getName(), "stats-full", "2");
    }
    
    @Override
    public boolean isBundledFeed()
    {
        return false;
    }
    
    @Override
    protected boolean preExecuteSync()
    {
        // If the extra is absent, getStringExtra returns null, and that null is passed to both
        // setFeedId and setId.
        statsId = getIntent().getStringExtra("stats_full_id");
        
        setFeedId(statsId);
        // Asks the base class to omit the trailing slash after the feed id.
        setIncludeLastSlash(false);
        return true;
    }
    
    @Override
    protected boolean executeSync(JSONObject jsonObject) throws Exception
    {
        StatsFull stats = new StatsFull();
        stats.setStatsJson(jsonObject.toString());
        stats.setId(statsId);
        
        ProviderAction.insert(StatsFull.Db.CONTENT_URI).values(stats.getContentValues()).perform(getContentResolver());
        
        return true;
    }
}
