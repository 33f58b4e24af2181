/*
 * Loads the score widget's feed and replaces every stored widget match with the new list. When
 * that is done, it broadcasts a WIDGET_SCORES_LOADED action carrying the widget id that came with
 * the starting intent.
 */
package com.telrozo.core.service;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrozo.core.data.WidgetMatch;
import com.telrozo.core.data.WidgetMatchWrapperQuickScores;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoresWidgetSyncService
        extends BaseFeedSyncService
{
    public ScoresWidgetSyncService()
    {
        super(ScoresWidgetSyncService.class.getName(), "widget", "1");
    }
    
    
    @Override
    protected boolean executeSync(JSONObject content)
            throws Exception
    {
        JSONArray matchesJsonArray = content.getJSONArray("matches");
        
        Gson gson = new Gson();
        
        List<WidgetMatchWrapperQuickScores> wrappedMatches = gson.fromJson(matchesJsonArray.toString(), new TypeToken<List<WidgetMatchWrapperQuickScores>>()
        {
        }.getType());
        
        // Each wrapper must have syncWrappedAttribs run before it is inserted.
        for (WidgetMatchWrapperQuickScores wrappedMatch : wrappedMatches)
        {
            wrappedMatch.syncWrappedAttribs();
        }
        
        // Deleting with no selection clears the whole widget match table, so the insert that
        // follows replaces rather than merges. If the insert fails, the table stays empty.
        getContentResolver().delete(WidgetMatch.Db.CONTENT_URI, null, null);
        
        insertValues(WidgetMatch.Db.CONTENT_URI, wrappedMatches);
        
        Intent resultIntent = new Intent();
        resultIntent.setAction("english.premier.live.uk.WIDGET_SCORES_LOADED");
        // Sends -1 when the starting intent had no appWidgetId extra.
        resultIntent.putExtra("appWidgetId", getIntent().getIntExtra("appWidgetId", -1));
        sendBroadcast(resultIntent);
        
        return true;
    }
}
