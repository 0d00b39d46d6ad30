package com.taltevo.android.vendor.main.fragment.container;

import com.taltevo.android.base.BaseFragment;

/**
 * Base of the home launchpad pages.
 */
public abstract class BaseLaunchpadFragment extends BaseFragment {
}
