package com.telrozo.core.ui.team;

import com.telrozo.core.data.MyTeam;

/**
 * Implemented by the fragment that holds the loaded MyTeam data for the team screen.
 */
public interface MyTeamContainer {
    MyTeam getMyTeam();
}
