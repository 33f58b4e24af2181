/*
 * Shared activity base that pairs lifecycle callbacks with app-wide side effects. Each onResume
 * enables the quick-scores timer and, when Omniture is enabled, starts Adobe lifecycle collection;
 * onPause undoes both, so only the foreground activity drives them. It also finds the layout's
 * toolbar lazily and installs it as the support action bar, maps the toolbar's home button to
 * back, and toggles an optional progress view.
 */
package com.telrozo.core.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.adobe.mobile.Config;
import com.telrozo.core.SMApplicationCore;

import english.premier.live.uk.R;

/**
 * Base class for all TelroZo Activities
 *
 * Provides an overridable method for actionbar setup for toolbar,
 * and handles omniture lifecycle tracking.
 */
public class BaseActivity extends AppCompatActivity {

    protected Toolbar abToolbar;
    private int statusBarColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        statusBarColor = getResources().getColor(R.color.status_bar);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Must stay balanced with the disable call in onPause so the timer does not keep running
        // while the activity is in the background.
        SMApplicationCore.getInstance().enableQuickScoresTimer();

        if (SMApplicationCore.getInstance().isOmnitureEnabled()) {
            Config.collectLifecycleData(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        SMApplicationCore.getInstance().disableQuickScoresTimer();

        if (SMApplicationCore.getInstance().isOmnitureEnabled()) {
            Config.pauseCollectingLifecycleData();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            // The toolbar's up/home button behaves exactly like the system back button.
            case android.R.id.home:
                onBackPressed();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    /**
     * Replaces regular/classic Action Bar with the layout's Toolbar, if present.
     */
    protected void setupActionBarToolbar() {

        if (abToolbar == null) {
            // Looked up only while abToolbar is null; if the layout has no R.id.toolbar it stays
            // null, and the lookup is retried on the next call.
            abToolbar = ButterKnife.findById(this, R.id.toolbar);

            if (abToolbar != null) {
                setSupportActionBar(abToolbar);
            }
        }

    }

    /**
     * Retrieve the custom Toolbar this activity uses.
     */
    protected Toolbar getActionBarToolbar() {
        if (abToolbar == null) {
            // Lazily sets up the toolbar, so the result can still be null for layouts without one.
            setupActionBarToolbar();
        }
        return abToolbar;
    }

    /**
     * Allow access to toggle the progress bar on the action bar
     */
    public void setToolbarProgressBarVisibility(boolean visible)
    {
        View v = ButterKnife.findById(this, R.id.toolbar_progress);
        if(v != null) {
            // GONE rather than INVISIBLE, so the hidden progress view frees its space in the
            // toolbar; if the layout lacks the view, the call does nothing.
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
