/*
 * Feeds a ListView with key cards built from AclinkModel entries, treating a null list as empty.
 * getView reuses a recycled row when the list hands one over, and otherwise inflates the key
 * layout. It then finds or creates the Holder cached in the row's tag and lets it bind the entry.
 * Holder.bindView cycles four colour schemes by position and fills the name, owner and
 * authorisation label from the model's DTO, falling back to the BLE device name when the door has
 * none.
 */
package com.taltevo.android.vendor.module.aclink.userside.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.userside.model.AclinkModel;

import java.util.List;

public class KeysAdapter extends BaseAdapter {

    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * This is the caller's own list object, kept without a copy, so edits to it appear only after
     * the list is told to refresh.
     */
    public List<AclinkModel> dataList;

    public KeysAdapter(Context context, List<AclinkModel> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        dataList = data;
    }

    /**
     * Uses the holder stored in the row's tag, creating and attaching one on first use, so the
     * findViewById lookups run once per inflated row instead of on every bind.
     */
    private Holder getHolder(View view) {
        Holder holder = (Holder) view.getTag();
        if (null == holder) {
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    @Override
    public int getCount() {
        return null == dataList ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null == dataList ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id follows the slot rather than the key when the
        // data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated without being attached to the parent, because the ListView adds the
        // returned view itself.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.aclink_item_accesscontrol_keys, parent,
                    false);
        }

        final AclinkModel data = (AclinkModel) getItem(position);
        Holder holder = getHolder(convertView);
        holder.bindView(position, data);

        return convertView;
    }

    public static class Holder {
        public View containerView;
        public TextView tvName;
        public TextView tvCompany;
        public TextView tvAuthorize;
        public ImageView mImgIco;


        private Holder(View view) {
            containerView = view.findViewById(R.id.container);
            tvName = view.findViewById(R.id.tv_name);
            tvCompany = view.findViewById(R.id.tv_company);
            tvAuthorize = view.findViewById(R.id.tv_authorize);
            mImgIco = view.findViewById(R.id.img_ico);
        }
        public void bindView(int position, AclinkModel data) {
            int tvcolor;
            // The colour scheme repeats every four rows. For example, position 6 gives remainder
            // 2, which selects the blue gradient background, #1BB7FF label text and the blue icon.
            int remainder = position % 4;
            switch (remainder){
                case 0:
                    containerView.setBackgroundResource(R.drawable.shape_bg_rectangle_gradient_blackish_green);
                    tvcolor = Color.parseColor("#5CD9D9");
                    tvAuthorize.setTextColor(tvcolor);
                    mImgIco.setBackgroundResource(R.drawable.entrance_guard_key_list_cyan_bg);
                    break;
                case 1:
                    containerView.setBackgroundResource(R.drawable.shape_bg_rectangle_gradient_brown1);
                    tvAuthorize.setTextColor(Color.parseColor("#E0C088"));
                    mImgIco.setBackgroundResource(R.drawable.entrance_guard_key_list_gold_bg);
                    break;
                case 2:
                    containerView.setBackgroundResource(R.drawable.shape_bg_rectangle_gradient_blue1);
                    tvAuthorize.setTextColor(Color.parseColor("#1BB7FF"));
                    mImgIco.setBackgroundResource(R.drawable.entrance_guard_key_list_blue_bg);
                    break;
                case 3:
                    containerView.setBackgroundResource(R.drawable.shape_bg_rectangle_gradient_red);
                    tvAuthorize.setTextColor(Color.parseColor("#FF8B8B"));
                    mImgIco.setBackgroundResource(R.drawable.entrance_guard_key_list_red_bg);
                    break;
            }

            // With null data only the colours are applied, so the texts keep whatever the recycled
            // row showed before.
            if (data != null) {
                // Name precedence is the DTO's door name, then the BLE device name, then a single
                // space. Every bind therefore overwrites the previous row's text.
                String keyAliasName = " ";
                if (data.getDto().getDoorName() == null) {
                    if (data.getBleDevice() != null && data.getBleDevice().getName() != null) {
                        keyAliasName = data.getBleDevice().getName();
                    }
                } else {
                    keyAliasName = data.getDto().getDoorName();
                }
                tvName.setText(keyAliasName);
                // An auth type of 0 hides the authorisation label and 1 shows it. Any other value
                // leaves the visibility the recycled row already had.
                if (data.getDto().getAuthType().byteValue() == 0) {
                    tvAuthorize.setVisibility(View.GONE);
                } else if (1 == data.getDto().getAuthType().byteValue()) {
                    tvAuthorize.setVisibility(View.VISIBLE);
                }
                // A missing owner name becomes a single space, so no stale company text survives
                // recycling.
                tvCompany.setText(data.getDto().getOwnerName() != null ? data.getDto().getOwnerName() : " ");
            }
        }
    }
}
