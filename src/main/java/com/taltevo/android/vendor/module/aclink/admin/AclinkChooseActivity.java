/*
 * Lists the places or door groups of one owner and returns the one the user taps. onCreate reads
 * the owner and choose type from the intent and passes a list request to load. load fills mItems
 * in place, and the adapter shares that list. A tap goes to onChosen, which sets the result and
 * finishes. SearchSpaceActivity overrides load and onChosen to list and return building floors
 * instead.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.taltevo.aclink.rest.aclink.ListAclinkChooseItemsCommand;
import com.taltevo.aclink.rest.aclink.ListAclinkChooseItemsRequest;
import com.taltevo.aclink.rest.aclink.ListAclinkChooseItemsRestResponse;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.adapter.AclinkChooseAdapter;
import com.taltevo.android.vendor.module.aclink.admin.event.ChooseEvent;
import com.taltevo.android.vendor.module.aclink.admin.model.ChooseModel;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place (chooseType 1, an office address of the owner) or a door group (chooseType 2) for
 * a new door. The result carries the entry's "id" and "name"; a chosen place is also posted as a
 * ChooseEvent.
 */
public class AclinkChooseActivity extends BaseFragmentActivity {
    /**
     * Any chooseType other than CHOOSE_GROUP is handled as an address pick, both for the title and
     * request here and for the event in onChosen.
     */
    public static final int CHOOSE_ADDRESS = 1;
    public static final int CHOOSE_GROUP = 2;

    /**
     * The adapter holds this same list, so it is only ever cleared and refilled, never reassigned.
     * It is protected so subclasses can read the rows they load.
     */
    protected final List<ChooseModel> mItems = new ArrayList<>();
    private AclinkChooseAdapter mAdapter;

    /** The intent that opens the pick list; the caller starts it for a result. */
    public static Intent actionActivityForRequest(Activity activity, byte ownerType, long ownerId, int chooseType) {
        // ownerType is put as a byte and ownerId as a long, matching how onCreate reads them back.
        return new Intent(activity, AclinkChooseActivity.class)
                .putExtra("ownerType", ownerType).putExtra("ownerId", ownerId).putExtra("chooseType", chooseType);
    }

    /** Opens the pick list for a result of requestCode; selectedId (may be null) is the entry chosen before. */
    public static void actionActivityForRequest(Activity activity, int requestCode, Long selectedId, byte ownerType, long ownerId, int chooseType) {
        Intent intent = actionActivityForRequest(activity, ownerType, ownerId, chooseType);
        // The "selectedId" extra is written only when a previous choice exists, so a null id
        // leaves the intent without that key.
        if (selectedId != null) {
            intent.putExtra("selectedId", selectedId.longValue());
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_choose_scene);
        ListView listView = findViewById(R.id.list_scene);
        mAdapter = new AclinkChooseAdapter(this, mItems);
        listView.setAdapter(mAdapter);
        // The click position indexes mItems directly, which works because the adapter shows mItems
        // in the same order.
        listView.setOnItemClickListener((parent, view, position, id) -> onChosen(mItems.get(position)));
        // A missing "chooseType" defaults to an address pick.
        int chooseType = getIntent().getIntExtra("chooseType", CHOOSE_ADDRESS);
        setTitle(chooseType == CHOOSE_GROUP ? R.string.aclink_admin_choose_group : R.string.aclink_admin_choose_address);
        ListAclinkChooseItemsCommand cmd = new ListAclinkChooseItemsCommand();
        cmd.setOwnerType(getIntent().getByteExtra("ownerType", (byte) 0));
        cmd.setOwnerId(getIntent().getLongExtra("ownerId", 0L));
        // load is a hook: subclasses may ignore this request and queue a different one.
        load(new ListAclinkChooseItemsRequest(this, cmd, chooseType == CHOOSE_GROUP
                ? ListAclinkChooseItemsRequest.LIST_GROUPS : ListAclinkChooseItemsRequest.LIST_ADDRESSES));
    }

    protected void load(RestRequestBase request) {
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // A null list from the server empties the screen rather than keeping the rows of
                // an earlier load.
                List<ChooseModel> items = ((ListAclinkChooseItemsRestResponse) response).getResponse();
                mItems.clear();
                if (items != null) {
                    mItems.addAll(items);
                }
                mAdapter.notifyDataSetChanged();
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                // Errors are not handled here; the rows stay as they were.
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        executeRequest(request.call());
    }

    protected void onChosen(ChooseModel item) {
        // Only an address pick is also broadcast as a ChooseEvent; a group pick goes back through
        // the activity result alone.
        if (getIntent().getIntExtra("chooseType", CHOOSE_ADDRESS) == CHOOSE_ADDRESS) {
            EventBus.getDefault().post(new ChooseEvent(item));
        }
        // An entry with a null id is returned as id 0L, so the caller always gets a long "id".
        setResult(RESULT_OK, new Intent().putExtra("id", item.getId() == null ? 0L : item.getId()).putExtra("name", item.getName()));
        finish();
    }
}
