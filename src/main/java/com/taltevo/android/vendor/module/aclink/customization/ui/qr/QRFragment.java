/*
 * Loads the user's QR keys and pages through them, one card per page. loadData asks QRViewModel
 * for the list; a successful reply is written to the cache before it is shown, while QUIT and
 * ERROR first try that cache and fall back to a network or error state. show flattens the reply
 * into mKeys (mix key, Weigen mix key, then the plain keys), installs a new pager adapter reading
 * mKeys, and sets the position indicator, which the page listener keeps in step.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.qr;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.aclink.rest.aclink.DoorAccessQRKeyDTO;
import com.taltevo.aclink.rest.aclink.ListDoorAccessQRKeyNewResponse;
import com.taltevo.aclink.rest.aclink.ListDoorAccessQRKeyNewRestResponse;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.utils.Stash;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.Status;
import com.taltevo.android.vendor.module.aclink.customization.utils.CacheAccessControl;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The QR tab: the user's QR keys from the server, one gallery page each (union keys first). The
 * list is cached per user, and the cache is shown when the server cannot be reached.
 */
public class QRFragment extends BaseFragment implements UiProgress.Callback {

    private static final String ARG_DISPLAY_TYPE = "displayType";
    private static final String ARG_HIGHLIGHT = "highlight";

    /**
     * Read by the pager adapter and the indicator; show clears and refills it before installing a
     * new adapter, so count and pages agree.
     */
    private final List<DoorAccessQRKeyDTO> mKeys = new ArrayList<>();
    private UiProgress mUiProgress;
    private ViewPager mViewPager;
    private TextView mIndicator;

    public static QRFragment newInstance(int displayType, int highlight) {
        QRFragment fragment = new QRFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DISPLAY_TYPE, displayType);
        args.putInt(ARG_HIGHLIGHT, highlight);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aclink_fragment_qr, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("二维码");
        mViewPager = view.findViewById(R.id.view_pager);
        mIndicator = view.findViewById(R.id.tv_indicator);
        // Keeps the indicator text in step with swiping.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        mUiProgress = new UiProgress(getContext(), this);
        mUiProgress.attach((ViewGroup) view.findViewById(R.id.top_layout), view.findViewById(R.id.content_container));
        mUiProgress.loading();
        loadData();
    }

    private void loadData() {
        // The view model is scoped to this fragment, and each call returns a fresh LiveData
        // carrying only this request's result.
        ViewModelProviders.of(this).get(QRViewModel.class).listDoorAccessQRKeyNew(getContext(), null).observe(getViewLifecycleOwner(), resource -> {
            if (resource == null) {
                return;
            }
            // The instanceof check also rejects null data, so a SUCCESS without a body falls
            // through every branch and leaves the overlay unchanged.
            if (resource.getStatus() == Status.SUCCESS && resource.getData() instanceof ListDoorAccessQRKeyNewRestResponse) {
                ListDoorAccessQRKeyNewRestResponse response = (ListDoorAccessQRKeyNewRestResponse) resource.getData();
                // The fresh reply replaces the cache before display, so later failures can show
                // it.
                CacheAccessControl.cacheQRResponse(getContext(), response);
                show(response);
            } else if (resource.getStatus() == Status.QUIT) {
                // With no reply, a cached list is shown if one exists; only without a cache does
                // the network state appear.
                ListDoorAccessQRKeyNewRestResponse cache = CacheAccessControl.loadCacheQRRestResponseBase(getContext());
                if (cache != null) {
                    show(cache);
                } else if (!TaltevoApp.getNetHelper().isConnected()) {
                    mUiProgress.networkNo();
                } else {
                    mUiProgress.networkblocked();
                }
            } else if (resource.getStatus() == Status.ERROR) {
                // A server error also prefers the cached list over the error state.
                ListDoorAccessQRKeyNewRestResponse cache = CacheAccessControl.loadCacheQRRestResponseBase(getContext());
                if (cache != null) {
                    show(cache);
                } else {
                    mUiProgress.error("数据加载失败");
                }
            }
        });
    }

    private void show(ListDoorAccessQRKeyNewRestResponse response) {
        mKeys.clear();
        ListDoorAccessQRKeyNewResponse keys = response.getResponse();
        if (keys != null) {
            if (!TextUtils.isEmpty(keys.getQrIntroUrl())) {
                // The intro URL is stashed only when present, so an earlier one stays when a reply
                // lacks it.
                Stash.put("qrIntro", keys.getQrIntroUrl());
            }
            if (keys.getMixKey() != null) {
                mKeys.add(keys.getMixKey());
            }
            if (keys.getWgMixKey() != null) {
                mKeys.add(keys.getWgMixKey());
            }
            if (keys.getKeys() != null) {
                mKeys.addAll(keys.getKeys());
            }
        }
        // No keys of any kind shows the empty state and leaves the pager as it was.
        if (mKeys.isEmpty()) {
            mUiProgress.loadingSuccessButEmpty("您还没有二维码开门钥匙，请联系客服");
            return;
        }
        // A new adapter on each show makes the pager rebuild its pages from the refilled mKeys;
        // only the current page fragment is resumed.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Each page gets its position and its key serialised as JSON.
                return QRGalleryItemFragment.newInstance(position, GsonHelper.toJson(mKeys.get(position)));
            }

            @Override
            public int getCount() {
                return mKeys.size();
            }
        });
        // Indicator is 1-based: with three keys on item 0 it reads "1/3".
        showIndicator(mViewPager.getCurrentItem());
        mUiProgress.loadingSuccess();
    }

    private void showIndicator(int position) {
        mIndicator.setText((position + 1) + "/" + mKeys.size());
    }

    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterError() {
        // Retry after an error shows loading and requests again; the cache fallback applies once
        // more.
        mUiProgress.loading();
        loadData();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mUiProgress.loading();
        loadData();
    }
}
