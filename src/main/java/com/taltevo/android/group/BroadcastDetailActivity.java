/*
 * Shows one broadcast message fetched from the server by its token and, for group admins or
 * creators, lets the user delete it. The caller starts it through actionActivityForResult with the
 * broadcast token and a JSON-encoded group; onCreate binds the four text views and then sends the
 * fetch request. The fetch and the delete both report back to this activity's RestCallback
 * methods, which tell them apart by the request id set before sending. A successful delete
 * finishes the activity with RESULT_OK.
 */
package com.taltevo.android.group;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.common.ClubConstant;
import com.taltevo.android.group.rest.DeleteBroadcastByTokenCommand;
import com.taltevo.android.group.rest.DeleteBroadcastByTokenRequest;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.rest.group.GetBroadcastByTokenRequest;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.BroadcastDTO;
import com.taltevo.rest.group.GetBroadcastByTokenCommand;
import com.taltevo.rest.group.GetBroadcastByTokenResponse;
import com.taltevo.rest.group.GetBroadcastByTokenRestResponse;
import com.taltevo.rest.group.GroupDTO;

import java.util.ArrayList;

public class BroadcastDetailActivity extends BaseFragmentActivity implements RestCallback {

    public static final String TAG = BroadcastDetailActivity.class.getSimpleName();
    /**
     * Request ids passed to setId so onRestComplete can route each response; the two values must
     * stay distinct.
     */
    public final int REQUEST_BRAODCAST_GET = 1;
    public final int REQUEST_BRAODCAST_REMOVE = 2;
    /**
     * Set from the launching intent in loadData and reused by the delete confirmation, so it holds
     * the token of the broadcast currently shown.
     */
    public String mBroadcastToken;
    public TextView mTvTitle;
    public TextView mTvCreateTime;
    public TextView mTvCreator;
    public TextView mTvContent;

    /**
     * The data string must be the JSON of a GroupDTO, because onPrepareOptionsMenu parses it with
     * Gson to decide whether the menu appears. After a successful delete the caller's
     * onActivityResult receives requestCode with RESULT_OK.
     */
    public static void actionActivityForResult(Activity activity, String broadCastToken, String data, int requestCode) {
        Intent intent = new Intent(activity, BroadcastDetailActivity.class);
        intent.putExtra(ClubConstant.BROADCAST_TOKEN_EXTRA_NAME, broadCastToken);
        intent.putExtra(ClubConstant.DATA_EXTRA_NAME, data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_detail);

        // initView must run before loadData because the fetch response writes into the text views
        // that initView looks up.
        initView();
        loadData();
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The more item exists only when onPrepareOptionsMenu inflated it, so this branch is
        // reached only after the admin or creator check passed.
        if (itemId == R.id.menu_more) {
            bottomListDialog();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps items from piling up each time the menu is prepared again.
        menu.clear();
        // The group JSON is parsed again on every prepare; a null dto makes both ClubHelper checks
        // return false, so the menu stays empty.
        GroupDTO dto = GsonHelper.fromJson(getIntent().getStringExtra(ClubConstant.DATA_EXTRA_NAME), GroupDTO.class);
        if (ClubHelper.isAdmin(dto) || ClubHelper.isCreator(dto)) {
            getMenuInflater().inflate(R.menu.menu_more, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void bottomListDialog() {
        ArrayList<BottomDialogItem> bottomDialogItems = new ArrayList<>();
        // A single option with id 1; the listener below matches on that id, so both must change
        // together.
        BottomDialogItem item1 = new BottomDialogItem(1, "删除", 1);
        bottomDialogItems.add(item1);
        BottomDialog mDialog = new BottomDialog(this, bottomDialogItems, new BottomDialog.OnBottomDialogClickListener(){
            @Override
            public void onClick(BottomDialogItem item) {
                if (item.id == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BroadcastDetailActivity.this);
                    builder.setTitle(R.string.dialog_title_hint);
                    builder.setMessage("确定删除此广播消息？");
                    // The negative button has no listener, so it only dismisses the dialog and
                    // nothing is deleted.
                    builder.setNegativeButton(R.string.dialog_cancel_button_text, null);
                    builder.setPositiveButton(R.string.dialog_ok_button_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Uses the token stored by loadData rather than reading the intent
                            // again.
                            removeBroadCast(mBroadcastToken);
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });
        mDialog.show();
    }


    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        mTvCreator = (TextView) findViewById(R.id.tv_creator);
        mTvContent = (TextView) findViewById(R.id.tv_content);
    }

    private void loadData() {
        mBroadcastToken = getIntent().getStringExtra(ClubConstant.BROADCAST_TOKEN_EXTRA_NAME);
        getBroadcastByToken(mBroadcastToken);
    }

    private void getBroadcastByToken(String token) {
        GetBroadcastByTokenCommand getBroadcastByTokenCommand = new GetBroadcastByTokenCommand();
        getBroadcastByTokenCommand.setBroadcastToken(token);
        GetBroadcastByTokenRequest request = new GetBroadcastByTokenRequest(this, getBroadcastByTokenCommand);
        // Tags the request so the shared onRestComplete can branch on it.
        request.setId(REQUEST_BRAODCAST_GET);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Branches on the id set when the request was built; any other id matches no case and
        // nothing happens.
        switch (request.getId()) {
            case REQUEST_BRAODCAST_GET:
                GetBroadcastByTokenRestResponse broadcastRestResponse = (GetBroadcastByTokenRestResponse) response;
                // The views are filled only when the wrapper, the inner response and the broadcast
                // are all non-null; otherwise the screen keeps its layout defaults.
                if (broadcastRestResponse != null && broadcastRestResponse.getResponse() != null) {
                    GetBroadcastByTokenResponse broadcastResponse = broadcastRestResponse.getResponse();
                    if (broadcastResponse != null && broadcastResponse.getBroadcast() != null) {
                        BroadcastDTO broadcast = broadcastResponse.getBroadcast();
                        mTvTitle.setText(broadcast.getTitle());
                        mTvCreateTime.setText(DateUtils.formatTime(broadcast.getCreateTime().getTime(), this));
                        // Prefixes the creator name with a fixed label.
                        mTvCreator.setText("来自用户" + broadcast.getCreatorName());
                        mTvContent.setText(broadcast.getContent());
                    }
                }
                break;
            case REQUEST_BRAODCAST_REMOVE:
                // Only the delete path showed a progress dialog, so only this case hides one
                // before returning RESULT_OK and closing.
                hideProgress();
                setResult(RESULT_OK);
                finish();
                break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Runs for either request; hiding progress here keeps a failed delete from leaving the
        // dialog up, and the activity stays open.
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    private void removeBroadCast(String broadcastToken) {
        // Shown before the request is sent, and hidden in onRestComplete or onRestError.
        showProgress("删除中...");
        DeleteBroadcastByTokenCommand deleteBroadcastByTokenCommand = new DeleteBroadcastByTokenCommand();
        deleteBroadcastByTokenCommand.setBroadcastToken(broadcastToken);
        DeleteBroadcastByTokenRequest removeBroadcastRequest = new DeleteBroadcastByTokenRequest(this, deleteBroadcastByTokenCommand);
        removeBroadcastRequest.setId(REQUEST_BRAODCAST_REMOVE);
        removeBroadcastRequest.setRestCallback(this);
        executeRequest(removeBroadcastRequest.call());

    }
}
