// Stand-in for the provider table of the list-adapter helper library (2.x API), written from the app's callers.
package com.chad.library.adapter.base.util;

import android.util.SparseArray;

import com.chad.library.adapter.base.provider.BaseItemProvider;

/** The row providers of a MultipleItemRvAdapter, by their viewType(). */
public class ProviderDelegate {

    private final SparseArray<BaseItemProvider> mItemProviders = new SparseArray<>();

    public void registerProvider(BaseItemProvider provider) {
        mItemProviders.put(provider.viewType(), provider);
    }

    /** The provider for this view type, or null. */
    public BaseItemProvider getItemProvider(int viewType) {
        return mItemProviders.get(viewType);
    }
}
