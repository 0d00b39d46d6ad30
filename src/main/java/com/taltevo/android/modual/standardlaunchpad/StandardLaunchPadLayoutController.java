package com.taltevo.android.modual.standardlaunchpad;

import com.taltevo.rest.launchpad.LaunchPadLayoutDTO;

/**
 * A launchpad layout as the server gave it; a layout of another id or version is another layout.
 */
public class StandardLaunchPadLayoutController {

    /** Hears how loading a layout goes. */
    public interface OnLayoutListener {
        /** The server now has another layout than the one shown: the page builds a new helper for it. */
        void onLayoutChanged();

        void onLayoutStart();

        void onLayoutFinished(StandardLaunchPadLayoutController layout);

        void onLayoutFailed();

        /** The layout has no items. */
        void onLayoutEmpty();
    }

    private final LaunchPadLayoutDTO mLayout;

    StandardLaunchPadLayoutController(LaunchPadLayoutDTO layout) {
        mLayout = layout;
    }

    boolean isSameLayout(LaunchPadLayoutDTO other) {
        return other != null && String.valueOf(mLayout.getId()).equals(String.valueOf(other.getId()))
                && String.valueOf(mLayout.getVersionCode()).equals(String.valueOf(other.getVersionCode()));
    }
}
