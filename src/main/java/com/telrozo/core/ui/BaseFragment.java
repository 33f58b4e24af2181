package com.telrozo.core.ui;

import android.app.Fragment;

import com.telrozo.core.SMApplicationCore;
import com.squareup.leakcanary.RefWatcher;

/**
 * Framework-Fragment twin of BaseFragmentV4, for the fragments hosted through getFragmentManager()
 * and the v13 pager adapters.
 */
public abstract class BaseFragment extends Fragment {

    //watch the destroyed fragment for leaks
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Leak watching happens only when the application supplies a RefWatcher. Otherwise the
        // fragment is not tracked.
        RefWatcher refWatcher = SMApplicationCore.getRefWatcher(getActivity());
        if(refWatcher != null)
            refWatcher.watch(this);
    }

}
