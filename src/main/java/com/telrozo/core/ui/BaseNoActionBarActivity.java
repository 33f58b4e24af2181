package com.telrozo.core.ui;

import android.app.Activity;

import com.telrozo.core.SMApplicationCore;

/**
 * Base class for TelroZo screens that do not include an Actionbar Toolbar
 */

public class BaseNoActionBarActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();

        // This uses the same timer pairing as BaseActivity, but these screens send no lifecycle
        // tracking.
        SMApplicationCore.getInstance().enableQuickScoresTimer();
    }


    @Override
    protected void onPause() {
        super.onPause();

        SMApplicationCore.getInstance().disableQuickScoresTimer();
    }

}
