/*
 * Supplies a list view with one row per Wi-Fi scan result, showing its SSID and a state label only
 * on the row whose SSID matches the network set through setCurWifi. Rows are inflated once and
 * then recycled. Each row view keeps its Holder in its tag, so the views are looked up by id only
 * the first time the row is used. The list is held by reference, and setCurWifi does not call
 * notifyDataSetChanged, so callers must refresh the list view themselves after changing either.
 */
package com.taltevo.android.vendor.module.aclink.admin.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.R;

import java.util.List;

public class WifiAdapter extends BaseAdapter {
    public Context mContext;

    public List<ScanResult> dataList;

    /**
     * SSID of the row to mark; when Utils.isNullString reports it blank, no row shows the state
     * label.
     */
    public String mCurWifi;


    public LayoutInflater mInflater;

    public WifiAdapter(Context context,List<ScanResult> dataList){
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Position must be below getCount; a null list yields null, which bindView then skips.
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when there is no recycled view; a recycled view already carries its Holder
        // in the tag.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.aclink_item_aclink_wifi_setting, parent, false);
        }
        ScanResult item = (ScanResult) getItem(position);

        getHolder(convertView).bindView(item);
        return convertView;
    }


    public class Holder {

        public TextView mTvName;
        public TextView mTvState;

        private Holder(View v) {
            mTvName = (TextView)v.findViewById(R.id.wifi_name);
            mTvState = (TextView)v.findViewById(R.id.wifi_state);

        }

        private void bindView(ScanResult expand) {

            if(expand != null){
                mTvName.setText(expand.SSID);

                boolean flag = true;
                if(Utils.isNullString(mCurWifi)){
                    flag = false;
                }
                // The flag keeps equalsIgnoreCase from being called on a null mCurWifi; the match
                // ignores case, so "Office" and "OFFICE" both mark the row.
                if(flag && mCurWifi.equalsIgnoreCase(expand.SSID)){
                    mTvState.setVisibility(View.VISIBLE);
                }else{
                    // Hiding must be explicit because a recycled row may still show the label from
                    // its previous position.
                    mTvState.setVisibility(View.GONE);
                }

            }

        }
    }

    private Holder getHolder(View convertView) {
        // The tag is expected to hold only a Holder; any other tag object would fail this cast.
        Holder holder = (Holder) convertView.getTag();
        if(holder == null) {
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    public void setCurWifi(String curWifi) {
        this.mCurWifi = curWifi;
    }
}
