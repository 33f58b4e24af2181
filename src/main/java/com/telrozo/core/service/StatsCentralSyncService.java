/*
 * Fetches the "stats" feed at version "2" and inserts its whole JSON object as one StatsCentral
 * row through the content provider.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.StatsCentral;

import org.json.JSONObject;

public class StatsCentralSyncService
    extends BaseFeedSyncService
{
    public StatsCentralSyncService()
    {
        super(StatsSyncService.class.getName(), "stats", "2");
    }
    
    @Override
    public boolean isBundledFeed()
    {
        return false;
    }

    @Override
    protected boolean executeSync(JSONObject jsonObject) throws Exception
    {
        StatsCentral stats = new StatsCentral();
        // The feed is stored unparsed, as its JSON string.
        stats.setStatsJson(jsonObject.toString());
        
        ProviderAction.insert(StatsCentral.Db.CONTENT_URI).values(stats.getContentValues()).perform(getContentResolver());

        return true;
    }
}
