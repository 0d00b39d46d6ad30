package com.taltevo.android.group.event;

import com.taltevo.rest.group.ClubType;

/**
 * Posted when the number of joined groups of a kind has been stored; show says whether the launchpad
 * shows its entry for that kind, which it does while the user has joined none.
 */
public class ClubLaunchpadShowEvent {

    public final ClubType clubType;
    public final boolean show;

    public ClubLaunchpadShowEvent(ClubType clubType, boolean show) {
        this.clubType = clubType;
        this.show = show;
    }
}
