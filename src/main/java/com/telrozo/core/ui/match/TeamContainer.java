package com.telrozo.core.ui.match;

import com.telrozo.core.data.Team;

/**
 * Implemented by match activities that know the two teams of their match.
 */
public interface TeamContainer {
    Team getTeamHome();

    Team getTeamAway();
}
