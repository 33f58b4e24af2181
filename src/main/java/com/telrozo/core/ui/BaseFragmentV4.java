/*
 * Base fragment that hands itself to LeakCanary on destroy.
 */
package com.telrozo.core.ui;

import android.support.v4.app.Fragment;

import com.telrozo.core.SMApplicationCore;
import com.squareup.leakcanary.RefWatcher;

public abstract class BaseFragmentV4 extends Fragment {

    //watch the destroyed fragment for leaks
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // The watcher may be absent; when present, it reports the fragment if it is not
        // garbage-collected after destruction.
        RefWatcher refWatcher = SMApplicationCore.getRefWatcher(getActivity());
        if(refWatcher != null)
            refWatcher.watch(this);
    }

}
