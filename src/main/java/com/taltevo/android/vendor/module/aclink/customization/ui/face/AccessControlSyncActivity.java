/*
 * Lists the current user's face-opening door keys and reports how many of them hold the photo.
 * onCreate wires the view model, the UiProgress overlay and the list adapter, then loadData
 * fetches the keys. On success the shared mKeys list is refilled, and showSummary counts keys
 * whose sync status differs from the success code, writes the summary and decides whether the
 * retry button shows. retry sends the photo id again and calls loadData on success so the list and
 * summary refresh. Error and network states go to UiProgress, whose retry callbacks reload.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.face;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.aclink.rest.aclink.AclinkPhotoSyncErrorCode;
import com.taltevo.aclink.rest.aclink.AesUserKeyDTO;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionKeyByUserCommand;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionKeyByUserRestResponse;
import com.taltevo.aclink.rest.aclink.SyncFailedFacialAuthCommand;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.TopTip;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.Status;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Where the user's face photo has reached: one row per face-opening door, failed ones marked, and
 * a button that sends the photo again to the doors that failed.
 */
public class AccessControlSyncActivity extends BaseFragmentActivity implements UiProgress.Callback {

    private static final String EXTRA_PHOTO_ID = "photoId";
    private static final String EXTRA_STATUS = "status";

    /**
     * The one list handed to the adapter; loadData clears and refills it in place, so the adapter
     * and showSummary always read the same contents.
     */
    private final ArrayList<AesUserKeyDTO> mKeys = new ArrayList<>();
    private FaceViewModel mViewModel;
    private FaceSyncAdapter mAdapter;
    private UiProgress mUiProgress;
    /**
     * Read from the launching intent and may be null; showSummary hides the retry button whenever
     * it is null.
     */
    private Long mPhotoId;

    /**
     * Both extras are stored as boxed Serializable values, which is why onCreate reads the photo
     * id back with getSerializableExtra and a Long cast.
     */
    public static void actionActivity(Context context, Long photoId, Byte status) {
        Intent intent = new Intent(context, AccessControlSyncActivity.class);
        intent.putExtra(EXTRA_PHOTO_ID, photoId);
        intent.putExtra(EXTRA_STATUS, status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_sync);
        setTitle("同步状态");
        mPhotoId = (Long) getIntent().getSerializableExtra(EXTRA_PHOTO_ID);
        mViewModel = ViewModelProviders.of(this).get(FaceViewModel.class);
        // The overlay sits between the top layout and the content container, so loading, empty and
        // error states cover the list.
        mUiProgress = new UiProgress(this, this).attach((ViewGroup) findViewById(R.id.top_layout), findViewById(R.id.content_container));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FaceSyncAdapter(mKeys);
        mAdapter.bindToRecyclerView(recyclerView);
        findViewById(R.id.btn_retry).setOnClickListener(v -> retry());
        // Loading state goes up before the request so the overlay shows until the first result
        // arrives.
        mUiProgress.loading();
        loadData();
    }

    private void loadData() {
        ListFacialRecognitionKeyByUserCommand cmd = new ListFacialRecognitionKeyByUserCommand();
        // Only this one page of up to 100 keys is requested; no further pages are fetched here.
        cmd.setPageSize(100);
        mViewModel.listFacialRecognitionKeyByUser(this, cmd).observe(this, resource -> {
            // A null resource carries no status and is ignored.
            if (resource == null) {
                return;
            }
            if (resource.getStatus() == Status.SUCCESS) {
                // Clearing before adding makes a reload replace the list instead of appending; a
                // missing response or key list leaves it empty, which showSummary reports as the
                // empty state.
                mKeys.clear();
                if (resource.getData() instanceof ListFacialRecognitionKeyByUserRestResponse
                        && ((ListFacialRecognitionKeyByUserRestResponse) resource.getData()).getResponse() != null
                        && ((ListFacialRecognitionKeyByUserRestResponse) resource.getData()).getResponse().getAesUserKeys() != null) {
                    mKeys.addAll(((ListFacialRecognitionKeyByUserRestResponse) resource.getData()).getResponse().getAesUserKeys());
                }
                mAdapter.setNewData(mKeys);
                showSummary();
            } else if (resource.getStatus() == Status.ERROR) {
                mUiProgress.error("数据加载失败");
            } else if (resource.getStatus() == Status.QUIT) {
                // QUIT means no reply came, so the device's connection decides between the
                // no-network and blocked-network states.
                if (!TaltevoApp.getNetHelper().isConnected()) {
                    mUiProgress.networkNo();
                } else {
                    mUiProgress.networkblocked();
                }
            }
        });
    }

    private void showSummary() {
        if (mKeys.isEmpty()) {
            mUiProgress.loadingSuccessButEmpty("您还没有人脸开门的门禁");
            return;
        }
        int failed = 0;
        for (AesUserKeyDTO key : mKeys) {
            // Objects.equals makes a null sync status count as failed. Example: keys with SUCCESS,
            // a failure code and null give failed = 2, so the summary reports two failed doors.
            if (!Objects.equals(key.getSyncStatus(), AclinkPhotoSyncErrorCode.SUCCESS.getCode())) {
                failed++;
            }
        }
        ((TextView) findViewById(R.id.tv_summary)).setText(failed == 0 ? "照片已同步到全部" + mKeys.size() + "个门禁"
                : "照片同步到" + failed + "个门禁失败");
        // The button appears only when something failed and there is a photo id to resend.
        findViewById(R.id.btn_retry).setVisibility(failed > 0 && mPhotoId != null ? View.VISIBLE : View.GONE);
        mUiProgress.loadingSuccess();
    }

    private void retry() {
        final SubmitMaterialButton button = findViewById(R.id.btn_retry);
        // Button state switches to 2 while the request runs and back to 1 once any result arrives.
        button.updateState(2);
        SyncFailedFacialAuthCommand cmd = new SyncFailedFacialAuthCommand();
        cmd.setPhotoId(mPhotoId);
        mViewModel.syncFailedFacialAuth(this, cmd).observe(this, resource -> {
            if (resource == null) {
                return;
            }
            button.updateState(1);
            TopTip.Param param = new TopTip.Param();
            if (resource.getStatus() == Status.SUCCESS) {
                param.message = "已重新同步";
                // A successful resend reloads the keys so the summary and failure marks reflect
                // the new sync statuses.
                loadData();
            } else {
                param.style = 1;
                // On failure the tip uses style 1 and the message carried by the resource.
                param.message = resource.getMessage();
            }
            TopTip.show(this, param);
        });
    }

    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterError() {
        // Error retry shows the loading state again and repeats the same request.
        mUiProgress.loading();
        loadData();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mUiProgress.loading();
        loadData();
    }
}
