package com.telrozo.core.ui.player;

import com.telrozo.core.data.Player;
import com.telrozo.core.data.PlayerProfile;
import com.telrozo.core.data.PlayerProfileLive;

/**
 * Lets PlayerProfileFragment reach the player and both profile variants through its host activity,
 * and callers treat a null profile as not yet available.
 */
public interface PlayerProfileContainer {

    Player getPlayer();

    PlayerProfileLive getPlayerProfileLive();

    PlayerProfile getPlayerProfile();
}
