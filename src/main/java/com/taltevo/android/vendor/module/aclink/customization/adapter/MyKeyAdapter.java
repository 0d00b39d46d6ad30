/*
 * Backs a ListView of the user's door keys, binding each AesUserKeyDTO to a card with the door
 * name, an optional authorize label and a line listing the open rights. Card backgrounds and label
 * colours cycle through four matching pairs chosen by position. Holders are cached in each row's
 * tag, and the isAuthTypeClickable flag decides whether the label calls authorize on the hosting
 * MykeyActivity.
 */
package com.taltevo.android.vendor.module.aclink.customization.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.aclink.rest.aclink.AesUserKeyDTO;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.MykeyActivity;

import java.util.List;

public class MyKeyAdapter extends BaseAdapter {

    /**
     * Indexed by position % 4 together with color_2, so both arrays must keep four entries in
     * matching order.
     */
    public static final int[] keyBackground = {
            R.drawable.my_key_entrance_guard_key_list_black_bg,
            R.drawable.my_key_entrance_guard_key_list_yellow_bg,
            R.drawable.my_key_entrance_guard_key_list_gray_bg,
            R.drawable.my_key_entrance_guard_key_list_blue_bg,
    };

    public static final int[] color_2 = {
            R.color.access_control_gradient_dark_start_color,
            R.color.access_control_gradient_brown_start_color,
            R.color.access_control_gradient_grey_start_color,
            R.color.access_control_gradient_blue_start_color
    };

    /**
     * Must be non-null: getCount and getItem call it directly.
     */
    public List<AesUserKeyDTO> aesUserKeyDTOs;

    /**
     * Read in every bindView, so a change affects rows as they are next bound.
     */
    public boolean isAuthTypeClickable;

    public MyKeyAdapter(List<AesUserKeyDTO> aesUserKeyDTOs) {
        this.aesUserKeyDTOs = aesUserKeyDTOs;
    }

    @Override
    public int getCount() {
        return aesUserKeyDTOs.size();
    }

    public ViewHolder getHolder(View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (null == holder) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    @Override
    public Object getItem(int position) {
        return aesUserKeyDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated with the parent's context, which is the context later cast to MykeyActivity
            // in the click handler.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aclink_list_item_my_keys, parent, false);
        }
        AesUserKeyDTO item = (AesUserKeyDTO) getItem(position);
        ViewHolder holder = getHolder(view);
        holder.bindView(position, item);
        return view;
    }

    public class ViewHolder {
        public LinearLayout container;
        public TextView tvName;
        public TextView tvAuthType;
        public TextView tvAuthName;

        private ViewHolder(View view) {
            container = (LinearLayout) view.findViewById(R.id.container);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvAuthType = (TextView) view.findViewById(R.id.tv_auth_type);
            tvAuthName = (TextView) view.findViewById(R.id.tv_auth_name);
        }

        public void bindView(final int position, AesUserKeyDTO aesUserKeyDTO) {
            // For example position 6 gives index 2, the gray background with the grey start
            // colour.
            int index = position % 4;
            container.setBackgroundResource(keyBackground[index]); //设置背景

            if (!Utils.isNullString(aesUserKeyDTO.getDoorName())) {
                tvName.setText(aesUserKeyDTO.getDoorName());
            } else {
                tvName.setText("");
            }

            //keytype不为2时隐藏authtype
            if (aesUserKeyDTO.getKeyType() == 2) {
                tvAuthType.setVisibility(View.VISIBLE);
            } else {
                tvAuthType.setVisibility(View.GONE);
            }

            tvAuthType.setTextColor(ContextCompat.getColor(tvAuthType.getContext(), color_2[index]));//设置文字的颜色

            // Both branches set the clickable state because a recycled row may carry the other
            // one. The click handler needs the context to be a MykeyActivity.
            if (isAuthTypeClickable) {
                tvAuthType.setClickable(true);
                tvAuthType.setEnabled(true);
                // A fresh listener on every bind captures this row's position, so a recycled row
                // never authorizes its previous key.
                tvAuthType.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        ((MykeyActivity) tvAuthName.getContext()).authorize(position);
                    }
                });
            } else {
                tvAuthType.setClickable(false);
                tvAuthType.setEnabled(false);
            }

            // Scan and Bluetooth are always listed; remote and face are appended only when their
            // flags equal 1, so null counts as absent. E.g. remote 1 and face null gives
            // 权限：扫码/蓝牙/远程.
            StringBuilder stringBuilder = new StringBuilder("权限：扫码/蓝牙");
            if (aesUserKeyDTO.getRightRemote() != null && aesUserKeyDTO.getRightRemote() == 1) {
                stringBuilder.append("/远程");
            }

            //是否有人脸，有的就拼接上
            if (aesUserKeyDTO.getRightFaceOpen() != null && aesUserKeyDTO.getRightFaceOpen() == 1) {
                stringBuilder.append("/人脸开门");
            }

            tvAuthName.setText(stringBuilder);
        }
    }

    public boolean isAuthTypeClickable() {
        return isAuthTypeClickable;
    }

    /**
     * Rows already on screen keep their old state until they are rebound, for example after
     * notifyDataSetChanged.
     */
    public void setAuthTypeClickable(boolean authTypeClickable) {
        isAuthTypeClickable = authTypeClickable;
    }
}
