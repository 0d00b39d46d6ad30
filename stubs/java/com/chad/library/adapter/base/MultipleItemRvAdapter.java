// Stand-in for the several-row-types adapter of the list-adapter helper library (2.x API), written from the app's callers.
package com.chad.library.adapter.base;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

/**
 * A list whose rows have several types: getViewType(item) names the type, and the provider
 * registered for that type gives the row layout and binds the row. The subclass constructor calls
 * finishInitialize(), which calls registerItemProvider().
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(@Nullable List<T> data) {
        super(data);
    }

    /** Creates the provider table and has the subclass fill it. */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    /** Registers one provider per row type on mProviderDelegate. */
    public abstract void registerItemProvider();

    /** The row type of this item; it must equal the viewType() of a registered provider. */
    protected abstract int getViewType(T item);

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected int getLayoutId(int viewType) {
        return provider(viewType).layout();
    }

    @Override
    protected void convert(V helper, T item) {
        provider(helper.getItemViewType()).convert(helper, item, helper.getLayoutPosition());
    }

    @SuppressWarnings("unchecked")
    private BaseItemProvider<T, V> provider(int viewType) {
        BaseItemProvider<T, V> provider = (BaseItemProvider<T, V>) mProviderDelegate.getItemProvider(viewType);
        if (provider == null) {
            throw new IllegalStateException("No item provider registered for view type " + viewType);
        }
        return provider;
    }
}
