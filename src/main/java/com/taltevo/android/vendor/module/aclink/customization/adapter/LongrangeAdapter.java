/*
 * Backs a ListView of remote-open keys, one AesUserKeyDTO per row showing the door name and a
 * slide-to-unlock control. Views are inflated once and their Holder cached in the view tag;
 * sliding open calls remoteOpenDoor on the hosting AccesscontrolActivity with the row position and
 * the key's auth id.
 */
package com.taltevo.android.vendor.module.aclink.customization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.aclink.rest.aclink.AesUserKeyDTO;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.AccesscontrolActivity;
import com.taltevo.android.vendor.module.aclink.customization.view.UnlockView;

import java.util.List;

public class LongrangeAdapter extends BaseAdapter {

    public Context mContext;

    public List<AesUserKeyDTO> dataList;

    public LayoutInflater mInflater;

    public LongrangeAdapter(Context mContext, List<AesUserKeyDTO> dataList) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Creates the Holder on the first use of a view and reuses it from the tag afterwards.
     */
    public Holder getHolder(View convertView) {
        Holder holder = (Holder) convertView.getTag();
        if (null == holder) {
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        return holder;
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
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.aclink_item_longrange, parent, false);
        }
        AesUserKeyDTO item = (AesUserKeyDTO) getItem(position);
        Holder holder = getHolder(view);
        holder.bindView(position, item);

        return view;
    }

    public class Holder {

        public TextView tvName;

        public UnlockView unlockView;

        private Holder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            unlockView = (UnlockView) view.findViewById(R.id.view_unlock);
        }

        public void bindView(final int position, final AesUserKeyDTO dto) {
            if (dto != null) {
                // A missing door name becomes a single space.
                tvName.setText(dto.getDoorName() == null ? " " : dto.getDoorName());
            }

            // Status 100 starts the slider in its unlocked state; any other status starts it
            // locked.
            if (dto.getStatus().byteValue() == (byte) 100) {
                unlockView.setStateUnlock(false);
            } else {
                unlockView.setStateLock(true);
            }

            unlockView.setOnUnlockListener(new UnlockView.OnUnlockListener() {

                // Needs the context given to the constructor to be an AccesscontrolActivity; the
                // position and auth id are those captured when the row was bound.
                @Override
                public void onUnlock() {
                    ((AccesscontrolActivity)mContext).remoteOpenDoor(position, dto.getAuthId());
                }

                // Sliding back does nothing.
                @Override
                public void onLock() {

                }
            });
        }

    }

}
