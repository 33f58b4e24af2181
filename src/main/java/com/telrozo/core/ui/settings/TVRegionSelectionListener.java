package com.telrozo.core.ui.settings;

import com.telrozo.core.data.types.TVGuideRegion;

/**
 * Told by TVRegionDialogFragment which TV guide region the user picked.
 */
public interface TVRegionSelectionListener {
    void onTVGuideRegionSelected(TVGuideRegion region);
}
