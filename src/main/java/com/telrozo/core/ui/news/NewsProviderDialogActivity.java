/*
 * Lists the removable news providers and lets the user toggle each one in the stored news provider
 * filter. onCreate starts a loader for the Settings data; when it delivers non-empty JSON,
 * createNewsMenu fills the container with one icon per removable provider, tagged with the
 * provider id. Each icon click flips that id in the filter list kept by SettingsManager and saves
 * it immediately. On destroy a NewsDataFilterChanged event is posted so that subscribers can react
 * to the filter.
 */
package com.telrozo.core.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.data.Settings;
import com.telrozo.core.data.types.SettingsNewsProvider;
import com.telrozo.core.data.types.SettingsOld;
import com.telrozo.core.event.NewsDataFilterChanged;
import com.telrozo.core.util.SettingsManager;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NewsProviderDialogActivity extends FragmentActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android throws
        // when features are requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sm_news_provider_dialog_layout);
        getSupportLoaderManager().initLoader(15, null, new SettingsCursorLoaderCallback());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy's wrapper before the activity uses it, so views
        // inflated here go through that library.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    class SettingsCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Settings>
    {

        @Override
        public Loader<Settings> onCreateLoader(int id, Bundle args) {
            return CursorLoaderBuilder.forUri(Settings.Db.CONTENT_URI)
                    .transform(Settings.WRAP_CURSOR)
                    .build(NewsProviderDialogActivity.this);
        }

        @Override
        public void onLoadFinished(Loader<Settings> loader, Settings data) {
            // Skipped when the settings JSON is null or empty, which TextUtils.isEmpty treats
            // alike; the container then keeps whatever it already shows.
            if(!TextUtils.isEmpty(data.getJson()))
                createNewsMenu(data.getSettingsOld());
        }

        @Override
        public void onLoaderReset(Loader<Settings> loader) {

        }
    }

    private void createNewsMenu(SettingsOld data){
        LinearLayout providerContainer = (LinearLayout)findViewById(R.id.settings_menu_news_provider);
        // Cleared first so each settings delivery rebuilds the list instead of appending
        // duplicates.
        providerContainer.removeAllViews();

        ArrayList<SettingsNewsProvider> providers = data.getNewsProviders();
        ArrayList<Integer> filteredProviders = SettingsManager.getFilteredNewsProviders(getApplicationContext());

        for (SettingsNewsProvider provider : providers) {
            // Providers that cannot be removed get no item, so they cannot be toggled here.
            if(provider.isCanBeRemoved()) {
                View itemLayout = getLayoutInflater().inflate(R.layout.sm_settings_menu_news_provider_item, null);
                ImageView logoView = (ImageView) itemLayout.findViewById(android.support.design.R.id.icon);
                if (filteredProviders.contains(provider.getId())) {
                }

                // The tag carries the provider id that the click listener reads back.
                logoView.setTag(provider.getId());
                logoView.setOnClickListener(new OnClickSettingsNewsProvider());
                itemLayout.findViewById(android.support.design.R.id.icon).setTag(provider.getId());
                providerContainer.addView(itemLayout);
            }
        }
    }

    public class OnClickSettingsNewsProvider implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // The list is read fresh from SettingsManager on every click, so it already includes
            // toggles from earlier clicks.
            ArrayList<Integer> filteredProviders = SettingsManager.getFilteredNewsProviders(getApplicationContext());
            int providerId = (Integer)v.getTag();
            if(filteredProviders.contains(providerId)) {
                ImageView view = (ImageView)v.findViewById(android.support.design.R.id.icon);
                // Removal goes by position: with a list [4, 9] and id 9, indexOf gives 1 and
                // remove(1) leaves [4], whereas remove(int) with the id itself would treat 9 as an
                // index.
                int indexOf = filteredProviders.indexOf(providerId);
                filteredProviders.remove(indexOf);
            }
            else
            {
                ImageView view = (ImageView)v.findViewById(android.support.design.R.id.icon);
                filteredProviders.add(providerId);
            }
            // Saved after each toggle, so closing the screen needs no separate save step.
            SettingsManager.setFilteredNewsProviders(getApplicationContext(), filteredProviders);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every close, whether or not any provider was toggled.
        EventBus.getDefault().post(new NewsDataFilterChanged());
    }
}
