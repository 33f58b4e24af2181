package com.telrozo.core.ui.match;

import com.telrozo.core.data.Match;

/**
 * Implemented by the activities that host match fragments; the fragments read the match from it.
 */
public interface MatchContainer {
    Match getMatch();
}
