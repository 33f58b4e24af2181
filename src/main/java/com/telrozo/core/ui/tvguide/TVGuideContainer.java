package com.telrozo.core.ui.tvguide;

import com.telrozo.core.data.types.TVGuideOld;

/**
 * Implemented by the parent fragment that loads the TV guide its child pages show.
 */
public interface TVGuideContainer {
    TVGuideOld getTvGuide();
}
