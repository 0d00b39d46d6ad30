/*
 * Backs a ListView of access-control lock devices, binding each LockDevice to a row with its name,
 * network icon, upgrade marker, visitor validity period and a slide-to-unlock control whose look
 * depends on the device type. Rows are inflated once and reused through a Holder kept in the view
 * tag, and getView hands each item to Holder.bindView. Tapping the name, the activate button or
 * the network icon gathers cached companies and communities into AccessCategory entries and opens
 * AccessGroupingActivity. refreshItem replaces a matching device and posts a message to han, whose
 * handler calls updateItem to reset the visible row's slider; this needs setListView to have been
 * called first.
 */
package com.taltevo.android.vendor.module.aclink.customization.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.AccessGroupingActivity;
import com.taltevo.android.vendor.module.aclink.customization.AccesscontrolActivity;
import com.taltevo.android.vendor.module.aclink.customization.model.AccessCategory;
import com.taltevo.android.vendor.module.aclink.customization.model.LockDevice;
import com.taltevo.android.vendor.module.aclink.customization.view.UnlockView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

public class KeyAdapter extends BaseAdapter {

    /**
     * Must stay above the largest value getItemViewType returns, which is 2.
     */
    public static final int VIEW_TYPE_COUNT = 3;

    public Context context;

    public List<LockDevice> dataList;

    public LayoutInflater mInflater;

    /**
     * Formats the visitor validity start and end times from their millisecond values; one instance
     * is shared by every row this adapter binds.
     */
    public DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    /**
     * listview对象
     */
    public ListView mListView;

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * Keeps the caller's list reference, so later changes to it, and the replacements made by
     * refreshItem, show up on the next getView.
     */
    public KeyAdapter(Context context, List<LockDevice> dataList) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    /**
     * Builds a Holder only the first time a view is seen and stores it in the view's tag, so
     * recycled rows skip the findViewById lookups.
     */
    private Holder getHolder(View convertView) {
        Holder holder = (Holder) convertView.getTag();
        if (null == holder) {
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    /**
     * 加载授权数据
     */
    private void loadGroupData(LockDevice lockDevice) {

        // A null device opens nothing; the name click listener is registered even for null rows
        // and relies on this early return.
        if (lockDevice == null) {
            return;
        }
        // Companies are added before communities, so the list handed on keeps that order.
        List<AccessCategory> categoryList = new ArrayList<>();
        List<AddressModel> addressModelList = AddressCache.getAll(context);
        List<CommunityModel> communities = CommunityCache.getAllOrderByPinyin(context);

        if (CollectionUtils.isNotEmpty(addressModelList)) {

            for (AddressModel addressModel : addressModelList) {

                if (addressModel != null) {
                    AccessCategory category = new AccessCategory();
                    // Company entries get a prefix on the name and owner type 1, community entries
                    // keep their plain name with owner type 0; null entries in either cache are
                    // skipped.
                    category.setName("[公司]" + addressModel.getDisplayName());
                    category.setId(addressModel.getId());
                    category.setOwnerType((byte) 1);
                    categoryList.add(category);
                }
            }
        }

        if (CollectionUtils.isNotEmpty(communities)) {

            for (CommunityModel communityModel : communities) {

                if (communityModel != null) {
                    AccessCategory category = new AccessCategory();
                    category.setName(communityModel.getName());
                    category.setId(communityModel.getId());
                    category.setOwnerType((byte) 0);
                    categoryList.add(category);
                }
            }
        }

        // With no cached company or community the grouping screen is not opened at all.
        if (categoryList.size() > 0) {
            // Passes 0 and the Bluetooth device; loadGroupDataForWifi passes 2 plus the display
            // name and door id instead.
            AccessGroupingActivity.actionActivity(context, lockDevice.getBleDevice(), 0, categoryList);
        }
    }

    /**
     * Builds the same category list as loadGroupData, in the same order; only the arguments given
     * to AccessGroupingActivity differ.
     */
    private void loadGroupDataForWifi(LockDevice lockDevice) {
        if (lockDevice == null) {
            return;
        }

        List<AccessCategory> categoryList = new ArrayList<>();

        List<AddressModel> addressModelList = AddressCache.getAll(context);
        List<CommunityModel> communities = CommunityCache.getAllOrderByPinyin(context);

        if (CollectionUtils.isNotEmpty(addressModelList)) {

            for (AddressModel addressModel : addressModelList) {

                if (addressModel != null) {
                    AccessCategory category = new AccessCategory();
                    category.setName("[公司]" + addressModel.getDisplayName());
                    category.setId(addressModel.getId());
                    category.setOwnerType((byte) 1);
                    categoryList.add(category);
                }
            }
        }

        if (CollectionUtils.isNotEmpty(communities)) {

            for (CommunityModel communityModel : communities) {

                if (communityModel != null) {
                    AccessCategory category = new AccessCategory();
                    category.setName(communityModel.getName());
                    category.setId(communityModel.getId());
                    category.setOwnerType((byte) 0);
                    categoryList.add(category);
                }
            }
        }

        if (categoryList.size() > 0) {
            AccessGroupingActivity.actionActivity(context, lockDevice.getBleDevice(), 2, lockDevice.getDisplayName(), lockDevice.getDoorId(), categoryList);
        }
    }

    /**
     * Caches the child views of one inflated aclink_item_list_app row; bindView rewrites the
     * states it owns because the row may be reused for another device.
     */
    public class Holder {
        public LinearLayout itemLayout;

        public TextView tvName;

        public UnlockView unlockView;

        public ImageView wifiImg;

        public ImageView upgradeImage;

        public TextView tvTips;

        public TextView tvCircle;

        public TextView tvExpirydate;

        public RelativeLayout layoutActive;

        public TextView activeBtn;

        private Holder(View view) {
            itemLayout = (LinearLayout) view.findViewById(R.id.layout_item);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            unlockView = (UnlockView) view.findViewById(R.id.view_unlock);
            wifiImg = (ImageView) view.findViewById(R.id.img_wifi);
            upgradeImage = (ImageView) view.findViewById(R.id.img_upgrade);
            tvTips = (TextView) view.findViewById(R.id.tv_tips);
            tvCircle = (TextView) view.findViewById(R.id.tv_circle);
            tvExpirydate = (TextView) view.findViewById(R.id.tv_expirydate);
            layoutActive = (RelativeLayout) view.findViewById(R.id.layout_active);
            activeBtn = (TextView) view.findViewById(R.id.btn_active);
        }

        private void bindView(final LockDevice device) {
            if (device != null) {

                // 设置门禁名
                String showName = device.getDisplayName();
                // The name falls back from display name to Bluetooth name to device address, so a
                // device with only an address shows that address.
                if (showName == null) {
                    showName = device.getBtName();
                }
                tvName.setText(showName == null ? device.getDeviceAddress() : showName);

                // The icon reflects isConnectNet, and tapping it goes through loadGroupDataForWifi
                // whatever that state is.
                if (device.isConnectNet()) {
                    wifiImg.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ac_wifi_yes));
                } else {
                    wifiImg.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ac_wifi_no));
                }
                wifiImg.setOnClickListener(v -> {
                    loadGroupDataForWifi(device);
                });

                // 设置显示更新按钮
                if (device.getUpgradePermissions() == 1
                        && device.getNewVersion() != null
                        && ((device.getLockVersion() == null && device.getNewVersion().compareTo("1.1.0.0") >= 1)
                        || (device.getLockVersion() != null && device.getNewVersion().compareTo(device.getLockVersion()) >= 1))) {
                    upgradeImage.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so the row layout does
                    // not shift between devices.
                    upgradeImage.setVisibility(View.INVISIBLE);
                }

                //keyType为3的时候显示有效期
                if (device.getKeyType() == 3) {
                    tvExpirydate.setVisibility(View.VISIBLE);
                    // Both ends use the shared sdf, giving two yyyy-MM-dd HH:mm stamps joined by
                    // two dots; other key types hide the line so the row shrinks.
                    tvExpirydate.setText("访客有效期:" + sdf.format(device.getStartTimeMills()) + ".." + sdf.format(device.getEndTimeMills()));
                } else {
                    tvExpirydate.setVisibility(View.GONE);
                }

                // The slider starts in its unlocked state while the device is marked opening,
                // otherwise in its locked state.
                if (device.isOpening()) {
                    unlockView.setStateUnlock(false);
                } else {
                    unlockView.setStateLock(true);
                }
                unlockView.setOnUnlockListener(new UnlockView.OnUnlockListener() {

                    @Override
                    public void onUnlock() {
                        // The device is flagged as opening before the door request, so rebinding
                        // and refreshItem see it; the next call needs the adapter's context to be
                        // an AccesscontrolActivity.
                        device.setOpening(true);
                        ((AccesscontrolActivity) context).getSmartAccessFragment().openDoor(device);
                    }

                    @Override
                    public void onLock() {
                        // Sliding back only clears the flag; no request is sent.
                        device.setOpening(false);
                    }
                });

                // 设置可以点击
                unlockView.setEnabled(true);

                // The slider is re-enabled just above because types 6 to 8 disable it and a
                // recycled row would otherwise stay disabled. Types 2 to 5 show a live slider with
                // dark text, 6 to 8 a greyed disabled one, and type 1 swaps the slider for the
                // activate layout.
                if (device.getDeviceType() == 2 || device.getDeviceType() == 3 || device.getDeviceType() == 4 || device.getDeviceType() == 5) {
                    layoutActive.setVisibility(View.GONE);
                    unlockView.setVisibility(View.VISIBLE);
                    tvName.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_black_light));

                    // 设置状态信息
                    tvTips.setText("滑动开门");
                    tvCircle.setBackgroundResource(R.drawable.ac_swipe_dot);
                    unlockView.setSlideBackgroundColor(ContextCompat.getColor(unlockView.getContext(),
                            R.color.sdk_color_003));

                } else if (device.getDeviceType() == 6 || device.getDeviceType() == 7 || device.getDeviceType() == 8) {
                    layoutActive.setVisibility(View.GONE);
                    unlockView.setVisibility(View.VISIBLE);

                    // 把图钮变灰色，设置不可以点击
                    unlockView.setEnabled(false);

                    tvName.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_gray_light));

                    // Types 6 and 8 get the not-activated tip, type 7 the not-authorized one.
                    if (device.getDeviceType() == 6 || device.getDeviceType() == 8) {
                        tvTips.setText("尚未激活");
                    } else {
                        tvTips.setText("尚未授权");
                    }

                    tvCircle.setBackgroundResource(R.drawable.ac_swipe_dot_light);
                    unlockView.setSlideBackgroundColor(ContextCompat.getColor(unlockView.getContext(),
                            R.color.sdk_color_002));

                } else if (device.getDeviceType() == 1) {
                    // Type 1 shows only the activate area, whose button click below opens the
                    // grouping screen.
                    layoutActive.setVisibility(View.VISIBLE);
                    unlockView.setVisibility(View.GONE);
                }

                // 设置标记信息
                activeBtn.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        loadGroupData(device);
                    }
                });
            }

            // Set outside the null check, so a null row's name is still clickable; loadGroupData
            // then returns at once.
            tvName.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    loadGroupData(device);
                }
            });
        }

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        LockDevice item = (LockDevice) this.getItem(position);

        // Role 1 rows give 2 when the same version comparison as bindView finds an upgrade, else
        // 1; all other rows and null items give 0. getView inflates the same layout whatever the
        // type.
        if (item != null && item.getRole() == 1) {
            if ((item.getNewVersion() != null &&
                    ((item.getLockVersion() == null && item.getNewVersion().compareTo("1.1.0.0") >= 1)
                            || (item.getLockVersion() != null && item.getNewVersion().compareTo(item.getLockVersion()) >= 1)))) {
                return 2;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A new row is inflated only when the ListView offers no view to recycle.
        if (view == null) {
            view = mInflater.inflate(R.layout.aclink_item_list_app, parent, false);
        }
        LockDevice item = (LockDevice) getItem(position);
        Holder holder = getHolder(view);
        holder.bindView(item);

        return view;
    }

    /**
     * Created with the no-argument Handler constructor, so messages run on the Looper of the
     * thread that built the adapter; arg1 carries the row index from refreshItem.
     */
    @SuppressLint("HandlerLeak")
    public Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int index = msg.arg1;
            updateItem(index);
        }
    };

    public void refreshItem(LockDevice device) {
        if (device == null) {
            return;
        }

        boolean update = false;
        int index = -1;
        // Takes the first row whose device address equals the given device's; index stays -1 when
        // none matches, which keeps update false.
        for (int i = 0; i < dataList.size(); i++) {
            if (device.getDeviceAddress().equals(dataList.get(i).getDeviceAddress())) {
                index = i;
                break;
            }
        }

        if (index >= 0 && index < dataList.size()) {
            update = device.isOpening();
        }

        // Only a device still marked opening replaces its row's entry and triggers a slider reset;
        // any other call changes nothing.
        if (update) {
            Message msg = Message.obtain();
            msg.arg1 = index;
            dataList.set(index, device);
            // The reset is posted rather than run directly, so updateItem touches views on the
            // handler's thread.
            han.sendMessage(msg);
        }
    }

    private void updateItem(final int index) {
        if (mListView == null) {
            ToastManager.showToastShort(context, "请设置ListView");
            return;
        }
        // The list position becomes a child index relative to the first visible row, plus one;
        // e.g. index 5 with first visible 3 reads child 3. Rows off screen give null and are bound
        // from the replaced device on the next getView.
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        View mView = mListView.getChildAt(index - firstVisiblePosition + 1);
        if (mView != null) {
            UnlockView unlockView = (UnlockView) mView.findViewById(R.id.view_unlock);
            if (unlockView != null) {
                // Only a slider that is not already locked is set back to locked.
                if (!unlockView.isLocked()) {
                    unlockView.setStateLock(true);
                }
            }
        }
    }

    /**
     * 设置listview对象
     */
    public void setListView(ListView listView) {
        // Must be called before refreshItem can reset sliders; without it updateItem shows a toast
        // and returns.
        mListView = listView;
    }

}
