package com.taltevo.android.vendor.module.aclink.customization.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentTabHost;

/**
 * A tab host whose tabs are fragments, each made only when its tab is first selected.
 */
public class LazyLoadFragmentTabHost extends FragmentTabHost {

    public LazyLoadFragmentTabHost(Context context) {
        super(context);
    }

    public LazyLoadFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
