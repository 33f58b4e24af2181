/*
 * Fetches the "tvguide" feed at version "3" and inserts its whole JSON object as one TVGuide row
 * through the content provider.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.TVGuide;

import org.json.JSONObject;

public class TVGuideSyncService
    extends BaseFeedSyncService
{
    public TVGuideSyncService()
    {
        super(TVGuideSyncService.class.getName(), "tvguide", "3");
    }

    @Override
    public boolean isBundledFeed()
    {
        return true;
    }

    @Override
    protected boolean executeSync(JSONObject jsonObject) throws Exception
    {
        TVGuide tvGuide = new TVGuide();
        // The feed is stored unparsed, as its JSON string, and becomes the row's content values.
        tvGuide.setJson(jsonObject.toString());
        
        ProviderAction.insert(TVGuide.Db.CONTENT_URI).values(tvGuide.getContentValues()).perform(getContentResolver());
        
        return true;
    }
}
