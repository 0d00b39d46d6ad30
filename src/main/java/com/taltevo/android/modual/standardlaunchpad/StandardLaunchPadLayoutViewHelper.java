/*
 * Call init before anything else: it stores the page's collaborators and builds the grid that
 * getLaunchPadLayoutView returns. Each update asks for the layout; the layout reply either ends
 * there or starts an items request with this helper as callback again. The items reply fills the
 * grid and reports to both listeners. After destroy, replies still arriving are dropped.
 */
package com.taltevo.android.modual.standardlaunchpad;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.rest.launchpad.GetLaunchPadLayoutRequest;
import com.taltevo.android.rest.launchpad.ListLaunchPadItemsRequest;
import com.taltevo.android.router.Router;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.GetLaunchPadLayoutCommand;
import com.taltevo.rest.launchpad.GetLaunchPadLayoutRestResponse;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.launchpad.LaunchPadLayoutDTO;
import com.taltevo.rest.launchpad.ListLaunchPadItemsCommand;
import com.taltevo.rest.launchpad.ListLaunchPadItemsRestResponse;

import java.util.List;

/**
 * Shows one launchpad layout of the current community as a grid of its items (icon and name; a tap opens
 * the item's route). update() asks the server for the layout: the same layout reloads its items in place,
 * another one is reported through onLayoutChanged and left to a new helper. Requests go out through the
 * page's RequestHandler.
 */
public class StandardLaunchPadLayoutViewHelper implements RestCallback {

    public interface OnDataListener {
        void onDataLoadFinished(StandardLaunchPadLayoutViewHelper helper);
    }

    /**
     * Four cells per row; showItems also divides the screen width by this to size each cell.
     */
    private static final int COLUMNS = 4;

    private Activity mActivity;
    private int mType;
    private Long mLayoutId;
    private RequestHandler mRequestHandler;
    private StandardLaunchPadLayoutController.OnLayoutListener mLayoutListener;
    private OnDataListener mDataListener;
    private StandardLaunchPadLayoutController mController;
    private GridLayout mView;
    /**
     * Set by destroy and checked before each request and reply, so a late reply touches neither
     * the grid nor the listeners.
     */
    private boolean mDestroyed;

    /** host is the page the launchpad sits in (may be null); type is the launchpad's type (1: community home). */
    public void init(Activity activity, Fragment host, int type, Long layoutId, RequestHandler requestHandler,
            StandardLaunchPadLayoutController.OnLayoutListener layoutListener) {
        mActivity = activity;
        mType = type;
        mLayoutId = layoutId;
        mRequestHandler = requestHandler;
        mLayoutListener = layoutListener;
        mView = new GridLayout(activity);
        mView.setColumnCount(COLUMNS);
    }

    public void setOnDataListener(OnDataListener listener) {
        mDataListener = listener;
    }

    public View getLaunchPadLayoutView() {
        return mView;
    }

    /**
     * Does nothing after destroy; otherwise reports onLayoutStart before the request is sent.
     */
    public void update() {
        if (mDestroyed) {
            return;
        }
        mLayoutListener.onLayoutStart();
        GetLaunchPadLayoutCommand cmd = new GetLaunchPadLayoutCommand();
        cmd.setLayoutId(mLayoutId);
        // The community is read at each call, so an update after the user switches communities
        // asks for the new one's layout.
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        cmd.setType(mType);
        GetLaunchPadLayoutRequest request = new GetLaunchPadLayoutRequest(mActivity, cmd);
        request.setRestCallback(this);
        mRequestHandler.call(request.call());
    }

    public void destroy() {
        mDestroyed = true;
        mDataListener = null;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (mDestroyed) {
            return true;
        }
        // Any reply that is not a layout reply is taken to be the items reply this helper asked
        // for.
        if (response instanceof GetLaunchPadLayoutRestResponse) {
            LaunchPadLayoutDTO layout = ((GetLaunchPadLayoutRestResponse) response).getResponse();
            // A missing layout is reported as empty, and no items are requested.
            if (layout == null) {
                mLayoutListener.onLayoutEmpty();
            } else if (mController != null && !mController.isSameLayout(layout)) {
                mLayoutListener.onLayoutChanged();
            } else {
                // The same layout is wrapped again, so onLayoutFinished gets the latest reply, and
                // its items are requested with this helper as callback.
                mController = new StandardLaunchPadLayoutController(layout);
                ListLaunchPadItemsCommand cmd = new ListLaunchPadItemsCommand();
                cmd.setLayoutId(layout.getId());
                cmd.setCommunityId(CommunityHelper.getCommunityId());
                ListLaunchPadItemsRequest itemsRequest = new ListLaunchPadItemsRequest(mActivity, cmd);
                itemsRequest.setRestCallback(this);
                mRequestHandler.call(itemsRequest.call());
            }
        } else {
            List<LaunchPadItemDTO> items = ((ListLaunchPadItemsRestResponse) response).getResponse();
            showItems(items);
            // The grid is rebuilt before either report, so an empty list also clears the items
            // shown before.
            if (items == null || items.isEmpty()) {
                mLayoutListener.onLayoutEmpty();
            } else {
                mLayoutListener.onLayoutFinished(mController);
            }
            if (mDataListener != null) {
                mDataListener.onDataLoadFinished(this);
            }
        }
        return true;
    }

    private void showItems(List<LaunchPadItemDTO> items) {
        mView.removeAllViews();
        if (items == null) {
            return;
        }
        // Each cell is a fixed share of the screen: on a 1080 px wide screen, 1080 / 4 gives 270
        // px per item, whatever the grid's own width.
        int cell = DensityUtils.displayWidth(mActivity) / COLUMNS;
        int icon = DensityUtils.dp2px(mActivity, 40);
        for (final LaunchPadItemDTO item : items) {
            TextView view = new TextView(mActivity);
            view.setText(item.getItemName());
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, DensityUtils.dp2px(mActivity, 12), 0, DensityUtils.dp2px(mActivity, 12));
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Without a colour the icon is a gray dot; otherwise the colour string goes through
            // Color.parseColor, for example "#FF8800".
            dot.setColor(item.getIconColor() == null ? Color.GRAY : Color.parseColor(item.getIconColor()));
            dot.setBounds(0, 0, icon, icon);
            view.setCompoundDrawables(null, dot, null, null);
            view.setCompoundDrawablePadding(DensityUtils.dp2px(mActivity, 6));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures its own item, so each cell opens that item's
                    // actionUrl.
                    Router.open(mActivity, item.getActionUrl());
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = cell;
            mView.addView(view, params);
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // After destroy, errors are dropped; otherwise any failed request, layout or items,
        // reports onLayoutFailed.
        if (!mDestroyed) {
            mLayoutListener.onLayoutFailed();
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
