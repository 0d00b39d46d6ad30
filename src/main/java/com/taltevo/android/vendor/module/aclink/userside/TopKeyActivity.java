/*
 * Edits which keys are pinned, keeping two lists that its adapters display directly. load fills
 * both lists from the server. A change comes either from a drag gesture ending in the pinned list
 * or from a ChangeEvent posted on the event bus. Each change calls save, which sends the pinned
 * ids in their displayed order. On success save posts an UpdateEvent. On failure it shows a toast
 * and reloads both lists from the server, which undoes the local change.
 */
package com.taltevo.android.vendor.module.aclink.userside;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.aclink.rest.aclink.ListUserAuthCommand;
import com.taltevo.aclink.rest.aclink.ListUserAuthRequest;
import com.taltevo.aclink.rest.aclink.ListUserAuthResponse;
import com.taltevo.aclink.rest.aclink.ListUserAuthRestResponse;
import com.taltevo.aclink.rest.aclink.SetTopKeyListCommand;
import com.taltevo.aclink.rest.aclink.SetTopKeyListRequest;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.userside.adapter.CommonKeyAdapter;
import com.taltevo.android.vendor.module.aclink.userside.adapter.TopKeyAdapter;
import com.taltevo.android.vendor.module.aclink.userside.event.ChangeEvent;
import com.taltevo.android.vendor.module.aclink.userside.event.UpdateEvent;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Pins keys to the top of the key list: the pinned keys (dragged into order, taken off with
 * iv_delete) above the other keys (pinned with iv_add). Every change is saved on the server, and
 * the key list reloads.
 */
public class TopKeyActivity extends BaseFragmentActivity {
    /**
     * The adapters hold these very list objects, so the lists are cleared and refilled in place,
     * never replaced. The order of mTop is the pinned order that save sends.
     */
    private final List<DoorAuthLiteDTO> mTop = new ArrayList<>();
    private final List<DoorAuthLiteDTO> mCommon = new ArrayList<>();
    private TopKeyAdapter mTopAdapter;
    private CommonKeyAdapter mCommonAdapter;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, TopKeyActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_top_key);
        setTitle("置顶钥匙");
        mTopAdapter = new TopKeyAdapter(R.layout.aclink_item_top_key, mTop);
        mCommonAdapter = new CommonKeyAdapter(R.layout.aclink_item_common_key, mCommon);
        RecyclerView top = findViewById(R.id.rv_top);
        top.setLayoutManager(new LinearLayoutManager(this));
        top.setAdapter(mTopAdapter);
        // clearView runs when a drag gesture ends, so the order is saved once per gesture rather
        // than at each step. It is saved even when the item ends where it started.
        ItemTouchHelper helper = new ItemTouchHelper(new ItemDragAndSwipeCallback(mTopAdapter) {
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                save();
            }
        });
        helper.attachToRecyclerView(top);
        // Without this call the adapter would not start drags through the helper, and the pinned
        // list could not be reordered.
        mTopAdapter.enableDragItem(helper);
        RecyclerView common = findViewById(R.id.rv_common);
        common.setLayoutManager(new LinearLayoutManager(this));
        common.setAdapter(mCommonAdapter);
        load();
    }

    private void load() {
        ListUserAuthRequest request = new ListUserAuthRequest(this, new ListUserAuthCommand());
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                ListUserAuthResponse page = ((ListUserAuthRestResponse) response).getResponse();
                // A null page leaves both lists as they were. A null sublist leaves that list
                // empty, because it was cleared just above.
                if (page != null) {
                    mTop.clear();
                    mCommon.clear();
                    if (page.getTopAuths() != null) {
                        mTop.addAll(page.getTopAuths());
                    }
                    if (page.getAuths() != null) {
                        mCommon.addAll(page.getAuths());
                    }
                    mTopAdapter.notifyDataSetChanged();
                    mCommonAdapter.notifyDataSetChanged();
                }
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                // On a load error both lists keep their current contents.
                return false;
            }
        });
        executeRequest(request.call());
    }

    /** A key moves between the two lists: pinned keys go to the bottom of the pinned ones. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeEvent(ChangeEvent event) {
        if (event.isTop) {
            mCommon.remove(event.data);
            mTop.add(event.data);
        } else {
            // An unpinned key goes to the front of the other keys, while a pinned key is appended
            // at the end of the pinned ones.
            mTop.remove(event.data);
            mCommon.add(0, event.data);
        }
        // Both adapters are refreshed because the key left one list and joined the other. save
        // then sends the new pinned order.
        mTopAdapter.notifyDataSetChanged();
        mCommonAdapter.notifyDataSetChanged();
        save();
    }

    private void save() {
        SetTopKeyListCommand cmd = new SetTopKeyListCommand();
        // The ids follow mTop's order. Example: pinned [A id 5, B id 9] with B dragged above A
        // sends [9, 5]. An empty mTop sends an empty list.
        List<Long> ids = new ArrayList<>();
        for (DoorAuthLiteDTO dto : mTop) {
            ids.add(dto.getId());
        }
        cmd.setAuthIds(ids);
        SetTopKeyListRequest request = new SetTopKeyListRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The UpdateEvent goes out only after the server accepts the list, so its
                // subscribers reload pinned keys that are already saved.
                EventBus.getDefault().post(new UpdateEvent());
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                ToastManager.showToastShort(TopKeyActivity.this, "保存失败");
                // Reloading replaces both lists with the server's copy, discarding the move that
                // failed to save.
                load();
                return true;
            }
        });
        executeRequest(request.call());
    }
}
