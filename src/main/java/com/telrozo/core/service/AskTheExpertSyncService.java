/*
 * Fetches the ask-the-expert feed and stores the entire feed content as one row.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.AskTheExpert;

import org.json.JSONObject;

public class AskTheExpertSyncService extends BaseFeedSyncService {

    public AskTheExpertSyncService() {
        super(AskTheExpertSyncService.class.getName(), "asktheexpert", "2");
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        AskTheExpert askTheExpert = new AskTheExpert();
        askTheExpert.setJson(content.toString());
        ProviderAction.insert(AskTheExpert.Db.CONTENT_URI).values(askTheExpert.getContentValues()).perform(getContentResolver());
        return true;
    }

    @Override
    public boolean isBundledFeed() {
        return true;
    }
}
