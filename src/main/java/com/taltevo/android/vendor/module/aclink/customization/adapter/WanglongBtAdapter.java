/*
 * Lists Wanglong Bluetooth devices and forwards open requests for door devices to a listener
 * supplied by the caller. getView reuses or inflates a row, and getHolder keeps one Holder per row
 * view in its tag. bindView fills the name, the id and an icon chosen by device type, then
 * attaches the open click handler. A click on a type "2" device dismisses bottomDialog if one is
 * set, reads the current user id from the user cache and calls openDoor with the device's unique
 * id, its key and a fixed key id of "1".
 */
package com.taltevo.android.vendor.module.aclink.customization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.core.app.ModuleApplication;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.model.WanglongDevice;
import com.taltevo.android.vendor.module.aclink.customization.tikong.BottomListViewDialog;

import java.util.List;

public class WanglongBtAdapter extends BaseAdapter {
    public Context mContext;

    /**
     * This class never assigns it; it stays null unless a caller sets it, and the click handler
     * checks for that.
     */
    public BottomListViewDialog bottomDialog;

    public List<WanglongDevice> dataList;

    public LayoutInflater mInflater;

    /**
     * May be null, in which case a click on the open area does nothing beyond closing
     * bottomDialog.
     */
    public OnHandleDeviceListener onHandleDeviceListener;
    public interface OnHandleDeviceListener {
        void openDoor(String wlDeviceKey, String userId, String sendKey, String keyId, byte[] data);
    }

    public WanglongBtAdapter(Context context, List<WanglongDevice> dataList, OnHandleDeviceListener onHandleDeviceListener){
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.dataList = dataList;
        this.onHandleDeviceListener = onHandleDeviceListener;

    }


    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.aclink_item_wanglong_bt,parent,false);
        }

        WanglongDevice data = (WanglongDevice) getItem(position);
        Holder holder = getHolder(convertView);
        holder.bindView(position,data);
        return convertView;
    }

    public Holder getHolder(View view){
        Holder holder = (Holder) view.getTag();
        if(holder == null){
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * A non-static inner class, so its click handlers can reach the owning adapter's bottomDialog
     * and onHandleDeviceListener.
     */
    public class Holder {
        public ImageView imgLogo;
        public TextView tvName;
        public TextView tvId;
        public RelativeLayout layoutOpen;

        private Holder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvId = (TextView) view.findViewById(R.id.tv_id);
            imgLogo = (ImageView) view.findViewById(R.id.img_key_logo);
            layoutOpen = (RelativeLayout)view.findViewById(R.id.layout_open);
        }

        public void bindView(int position, WanglongDevice data) {
            if(data != null){
                tvName.setText(data.getDeviceName() == null ? " " : data.getDeviceName());
                tvId.setText(data.getDevUnique() != null ? data.getDevUnique() : " ");

                // Type "1", compared ignoring case, gets the bluetooth control icon, and every
                // other type gets the door control icon.
                if(data.getDevType().equalsIgnoreCase("1")){
                    imgLogo.setImageResource(R.drawable.bluetooth_devices_bluetooth_control_enable_icon);
                }else{
                    imgLogo.setImageResource(R.drawable.bluetooth_devices_door_control_enable_icon);
                }
            }

            // The listener is replaced on every bind, so a recycled row acts on the device it
            // shows now, not the one it showed before.
            layoutOpen.setOnClickListener((v)->{
                if(data.getDevType().equalsIgnoreCase("2")){
                    if(bottomDialog != null){
                        bottomDialog.dismiss();
                    }
                    String deviceKey = data.getDevUnique();
                    // The user id is read at click time and turned into a string by concatenation.
                    String userId = (UserCacheSupport.get(ModuleApplication.getContext()).getId()) + "";
                    String sendKey = data.getKeyU();
                    if(null != onHandleDeviceListener){
                        // For this device type the key id is always "1" and the data is null.
                        onHandleDeviceListener.openDoor(deviceKey,userId,sendKey,"1",null);
                    }
                }
            });
        }
    }
}
