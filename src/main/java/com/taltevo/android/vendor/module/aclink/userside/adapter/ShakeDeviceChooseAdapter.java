/*
 * Shows a single-choice ListView of doors. Each row shows a door name and a theme-tinted check
 * mark, and the check is visible only on the row whose position equals mChoosenIndex. Callers set
 * the choice through setChoosenPos, and rows pick it up the next time the list rebinds them.
 * getView recycles rows and caches a Holder in each row's tag. Holder is an inner class, so it
 * reads the adapter's current choice while binding.
 */
package com.taltevo.android.vendor.module.aclink.userside.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.android.core.app.ModuleApplication;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.vendor.module.aclink.R;

import java.util.List;

public class ShakeDeviceChooseAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater mInflater;
    public List<DoorAuthLiteDTO> dataList;
    /**
     * The value -1 matches no position, so no row shows the check until a choice is stored.
     */
    public int mChoosenIndex = -1;

    public ShakeDeviceChooseAdapter(Context context, List<DoorAuthLiteDTO> data) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        dataList = data;
    }

    /**
     * This only stores the index and redraws nothing. A refresh such as notifyDataSetChanged is
     * needed before the check mark moves.
     */
    public void setChoosenPos(int pos) {
        this.mChoosenIndex = pos;
    }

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
    public DoorAuthLiteDTO getItem(int position) {
        return null == dataList ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        DoorAuthLiteDTO user = getItem(position);
        // Ids come from the DTO's own id, or 0 when no item is returned.
        return user == null ? 0 : user.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.aclink_item_shake_device, parent,
                    false);
        }

        final DoorAuthLiteDTO data = getItem(position);
        Holder holder = getHolder(convertView);
        holder.bindView(position, data);
        return convertView;
    }

    public class Holder {

        public TextView tvCategory;
        public ImageView imgChecked;

        private Holder(View view) {
            tvCategory = (TextView) view.findViewById(R.id.tv_category);
            imgChecked = (ImageView) view.findViewById(R.id.img_checked);
            // The check drawable is tinted with the theme colour once per inflated row, and only
            // if the layout supplies a drawable.
            Drawable oldDrawable = imgChecked.getDrawable();
            if (oldDrawable != null) {
                Drawable newDrawable = TintUtils.tintDrawable(oldDrawable, ContextCompat.getColor(ModuleApplication.getContext(), R.color.sdk_color_theme));
                imgChecked.setImageDrawable(newDrawable);
            }
        }
        private void bindView(int position, DoorAuthLiteDTO data) {
            // Visibility is set on every bind, so a recycled row never keeps a check that belongs
            // to another position.
            if (position == mChoosenIndex) {
                imgChecked.setVisibility(View.VISIBLE);
            } else {
                imgChecked.setVisibility(View.GONE);
            }

            // With null data the text from a recycled row is left in place. A null door name shows
            // as empty text.
            if (null != data) {
                String categoryName = "";
                if (data.getDoorName() != null) {
                    categoryName = data.getDoorName();
                }

                tvCategory.setText(categoryName);
            }
        }
    }
}
