/*
 * Shows the splash screen while starting background loading. onCreate loads a saved splash ad
 * image, sets the analytics context when enabled, subscribes to EventBus and starts the settings
 * and competition sync services. A SettingsLoadedEvent reloads the ad image, which may now have a
 * URL, and a CompetitionLoadedEvent starts a DictionaryLoadTask. The subscription made in onCreate
 * is removed in onDestroy.
 */
package com.telrozo.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.adobe.mobile.Config;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.event.CompetitionLoadedEvent;
import com.telrozo.core.event.SettingsLoadedEvent;
import com.telrozo.core.service.CompetitionSyncService;
import com.telrozo.core.service.SettingsSyncService;
import com.telrozo.core.task.DictionaryLoadTask;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.SettingsManager;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

public class SplashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView, which otherwise
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sm_splash_screen);

        setupAdView();

        initOmnitureAnalytics();

        // Subscribing before the services start means their load events cannot arrive before the
        // activity is listening.
        EventBus.getDefault().register(this);

        startService(new Intent(getApplicationContext(), SettingsSyncService.class));
        startService(new Intent(getApplicationContext(), CompetitionSyncService.class));

        // hide the logo unless the app is configured to show it
        if (!getResources().getBoolean(R.bool.show_logo_on_splash))
            findViewById(R.id.sm_logo).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SMApplicationCore.getInstance().trackScreen("Splash");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initOmnitureAnalytics() {
        if(SMApplicationCore.getInstance().isOmnitureEnabled()) {
            Config.setContext(getApplicationContext());
        }
    }

    private void setupAdView() {
        String splashAdUrl = SettingsManager.getSplashImage(this);
        // A null or empty URL leaves the ad view as it is; otherwise a 640x300 versioned image URL
        // is loaded into it.
        if(!TextUtils.isEmpty(splashAdUrl)) {
            ImageView adView = (ImageView)findViewById(R.id.splash_ad);
            String url = ImageUtils.createVersionedImageUrl(this, splashAdUrl, "640x300");
            Picasso.with(this).load(url).into(adView);
        }
    }

    /**
     * greenrobot EventBus finds these handlers by name and calls them on the main thread, hence
     * the unused warning is suppressed.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(CompetitionLoadedEvent event) {
        new DictionaryLoadTask().execute(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SettingsLoadedEvent event) {
        setupAdView();
    }
}
