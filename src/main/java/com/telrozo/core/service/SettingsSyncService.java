/*
 * Stores the settings feed in the database as a single JSON row. When the legacy view parsed from
 * it is present, it also copies logo, splash, sponsor image, navigation and fixture notification
 * values into app preferences. A SettingsLoadedEvent is posted on the default EventBus in
 * postExecuteSync.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Settings;
import com.telrozo.core.data.types.SettingsOld;
import com.telrozo.core.event.SettingsLoadedEvent;
import com.telrozo.core.util.SettingsManager;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class SettingsSyncService
    extends BaseFeedSyncService
{
    public SettingsSyncService()
    {
        super(SettingsSyncService.class.getName(), "settings", "2");
    }

    @Override
    public boolean isBundledFeed()
    {
        return true;
    }

    @Override
    protected void postExecuteSync()
    {
        EventBus.getDefault().post(new SettingsLoadedEvent());
    }

    @Override
    protected boolean executeSync(JSONObject jsonObject) throws Exception
    {
        Settings settings = new Settings();
        // The whole feed object is kept as raw JSON. The provider row is built from that string
        // through getContentValues.
        settings.setJson(jsonObject.toString());
        
        // The row is inserted on every sync, whether or not the preference copy below happens.
        ProviderAction.insert(Settings.Db.CONTENT_URI).values(settings.getContentValues()).perform(getContentResolver());

        SettingsOld settingsOld = settings.getSettingsOld();
        // When getSettingsOld returns null, only the database row is written and every preference
        // keeps its previous value.
        if (settingsOld != null)
        {
            // The official-logos flag goes through SMApplicationCore rather than SettingsManager
            // like the other values.
            SMApplicationCore.setUseOfficialLogos(getApplicationContext(), settingsOld.isUseOfficialLogos());

            SettingsManager.setSplashImage(getApplicationContext(), settingsOld.getSplashImage());
            SettingsManager.setSponsorLineupsImage(getApplicationContext(), settingsOld.getSponsorLineUpsImage());
            SettingsManager.setSponsorLineupsImageLight(getApplicationContext(), settingsOld.getSponsorLineUpsImageLight());
            SettingsManager.setSponsorWormImage(getApplicationContext(), settingsOld.getSponsorWormImage());
            SettingsManager.setRemoteTabNavigationItem(getApplicationContext(), settingsOld.getRemoteNavigationItem());
            SettingsManager.setFixtureAdsVisible(getApplicationContext(), settingsOld.isFixtureAdsVisible());
            SettingsManager.setFixtureNotificationCompetitionId(getApplicationContext(), settingsOld.getFixtureNotificationCompetitionId());
            SettingsManager.setFixtureNotificationTitle(getApplicationContext(), settingsOld.getFixtureNotificationTitle());
        }
        
        return true;
    }
}
