/*
 * Drives a RecyclerView of key cards in which each AclinkModel chooses its own card layout.
 * getViewType returns the model's item type, and the library routes the item to the registered
 * provider whose viewType matches. TopItemProvider handles 1, NearItemProvider 2 and
 * OtherItemProvider 3, and TopNearItemProvider is registered as well.
 */
package com.taltevo.android.vendor.module.aclink.userside.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.taltevo.android.vendor.module.aclink.userside.adapter.provider.NearItemProvider;
import com.taltevo.android.vendor.module.aclink.userside.adapter.provider.OtherItemProvider;
import com.taltevo.android.vendor.module.aclink.userside.adapter.provider.TopItemProvider;
import com.taltevo.android.vendor.module.aclink.userside.adapter.provider.TopNearItemProvider;
import com.taltevo.android.vendor.module.aclink.userside.model.AclinkModel;

import java.util.List;

public class MyNewKeyAdapter extends MultipleItemRvAdapter<AclinkModel, BaseViewHolder> {

    public MyNewKeyAdapter(List<AclinkModel> data) {
        super(data);
        // This call must follow super. finishInitialize sets up the provider delegate and invokes
        // registerItemProvider, so the providers exist before any row is bound.
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TopItemProvider());
        mProviderDelegate.registerProvider(new NearItemProvider());
        mProviderDelegate.registerProvider(new OtherItemProvider());
        mProviderDelegate.registerProvider(new TopNearItemProvider());
    }

    @Override
    public int getViewType(AclinkModel item) {
        return item.getItemType();
    }
}
