/*
 * Draws a horizontal step bar of two to five steps from a fixed layout of five dots, four
 * connecting lines and five labels. init inflates the layout and groups each slot's dot, the line
 * leading into it and its label into a Holder keyed 0 to 4. setup then places the labels, gives
 * the first activeNum labelled slots the active look and the rest the inactive look, and hides
 * unused middle slots. The style setters and setActiveNumber only store values, so they affect the
 * view only when called before setup.
 */
package com.taltevo.android.vendor.modual.park.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;

import java.util.List;

/**
 * 步骤条
 */
public class StepsLineView extends FrameLayout {
    public ImageView mDot1;
    public ImageView mDot2;
    public ImageView mDot3;
    public ImageView mDot4;
    public ImageView mDot5;
    public ImageView mLine12;
    public ImageView mLine23;
    public ImageView mLine34;
    public ImageView mLine45;
    public TextView mTv1;
    public TextView mTv2;
    public TextView mTv3;
    public TextView mTv4;
    public TextView mTv5;
    /**
     * Keyed by slot index 0 to 4, in layout order from left to right.
     */
    public SparseArray<Holder> mHolders;
    public Context mContext;

    /**
     * setup ignores lists shorter than MIN_NUM; MAX_NUM is the number of slots in the layout.
     */
    public final static int MIN_NUM = 2;
    public final static int MAX_NUM = 5;

    public int activeImageResource = R.drawable.parking_info_step_current_icon;
    public int inactiveImageResource = R.drawable.parking_info_step_next_icon;
    public int lastActiveImageResource = R.drawable.parking_info_step_current_icon;
    public int activeColor = R.color.sdk_color_099;
    public int inactiveColor = R.color.sdk_color_gray_light;
    public int activeLineColor = R.color.sdk_color_099;
    public int inactiveLineColor = R.color.activity_bg;

    /**
     * 1-based slot number whose dot gets lastActiveImageResource; -1 means no slot gets it.
     */
    public int activeNumber = -1;

    public StepsLineView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public StepsLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StepsLineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_stepsline, this);
        mDot1 = view.findViewById(R.id.stepsline_dot_1);
        mDot2 = view.findViewById(R.id.stepsline_dot_2);
        mDot3 = view.findViewById(R.id.stepsline_dot_3);
        mDot4 = view.findViewById(R.id.stepsline_dot_4);
        mDot5 = view.findViewById(R.id.stepsline_dot_5);
        mLine12 = view.findViewById(R.id.stepsline_line_12);
        mLine23 = view.findViewById(R.id.stepsline_line_23);
        mLine34 = view.findViewById(R.id.stepsline_line_34);
        mLine45 = view.findViewById(R.id.stepsline_line_45);
        mTv1 = view.findViewById(R.id.stepsline_tv_1);
        mTv2 = view.findViewById(R.id.stepsline_tv_2);
        mTv3 = view.findViewById(R.id.stepsline_tv_3);
        mTv4 = view.findViewById(R.id.stepsline_tv_4);
        mTv5 = view.findViewById(R.id.stepsline_tv_5);

        if(mHolders == null) {
            mHolders = new SparseArray<>();
        }
        // Slot 0 has no line before it, so its Holder gets a null line.
        mHolders.append(0, new Holder(mDot1, null, mTv1));
        mHolders.append(1, new Holder(mDot2, mLine12, mTv2));
        mHolders.append(2, new Holder(mDot3, mLine23, mTv3));
        mHolders.append(3, new Holder(mDot4, mLine34, mTv4));
        mHolders.append(4, new Holder(mDot5, mLine45, mTv5));

    }

    public void setActiveImageResource(int activeImageResource) {
        this.activeImageResource = activeImageResource;
    }

    public void setInactiveImageResource(int inactiveImageResource) {
        this.inactiveImageResource = inactiveImageResource;
    }

    public void setLastActiveImageResource(int lastActiveImageResource) {
        this.lastActiveImageResource = lastActiveImageResource;
    }

    public void setActiveColor(int activeColor) {
        this.activeColor = activeColor;
    }

    public void setInactiveColor(int inactiveColor) {
        this.inactiveColor = inactiveColor;
    }

    public void setActiveLineColor(int activeLineColor) {
        this.activeLineColor = activeLineColor;
    }

    public void setInactiveLineColor(int inactiveLineColor) {
        this.inactiveLineColor = inactiveLineColor;
    }

    public void setActiveNumber(int activeNumber) {
        this.activeNumber = activeNumber;
    }

    public void setup(List<String> strs, int activeNum) {
        // A null or one-item list leaves the view unchanged.
        if (strs != null && strs.size() >= MIN_NUM) {
            // the last label always goes to the final slot
            SparseArray<String> array = new SparseArray<>();
            for (int i = 0; i < strs.size(); i++) {
                // The first n-1 labels fill slots 0 to n-2 and the last goes to slot 4. With
                // labels A, B and C, slots 0, 1 and 4 get A, B and C, and slots 2 and 3 stay
                // empty. With more than five labels, only the first four and the last end up in
                // slots.
                if (i == strs.size() - 1) {
                    array.put(MAX_NUM-1, strs.get(i));
                } else {
                    array.put(i, strs.get(i));
                }
            }

            for(int i=0; i<mHolders.size(); i++) {
                String s = array.get(i);
                if(s != null) {
                    mHolders.get(i).mTv.setText(s);
                    // activeNum counts down over labelled slots only, in slot order. With three
                    // labels and activeNum 2, slots 0 and 1 are active and slot 4 is inactive.
                    if(activeNum > 0) {
                        active(i);
                        activeNum--;
                    } else {
                        inactive(i);
                    }
                } else {
                    // A hidden slot keeps visibility GONE in its Holder, and active and inactive
                    // skip it, so it stays hidden on later setup calls.
                    gone(i);
                }
            }
        }
    }

    private void active(int position) {
        // Position 5 passes this check, but it has no Holder, so nothing changes.
        if(position < 0 || position > MAX_NUM) {
            return;
        }

        Holder holder;
        if(mHolders != null && (holder = mHolders.get(position)) != null && holder.visibility == View.VISIBLE) {
            // This compares slot numbers, not label positions. With three labels, the last label
            // sits at slot index 4, so activeNumber 5 marks it.
            if(activeNumber != -1 && position == activeNumber-1) {
                holder.mDot.setImageResource(lastActiveImageResource);
            } else {
                holder.mDot.setImageResource(activeImageResource);
            }
            // ContextCompat.getColor turns the resource id into a colour value, so the colour
            // fields must hold colour resource ids.
            holder.mTv.setTextColor(ContextCompat.getColor(mContext, activeColor));
            if(holder.mLine != null) {
                // The colour id is passed as an image resource, so the line is filled with that
                // colour.
                holder.mLine.setImageResource(activeLineColor);
            }
        }
    }

    private void inactive(int position) {
        if(position < 0 || position > MAX_NUM) {
            return;
        }

        Holder holder;
        if(mHolders != null && (holder = mHolders.get(position)) != null && holder.visibility == View.VISIBLE) {
            holder.mDot.setImageResource(inactiveImageResource);
            holder.mTv.setTextColor(ContextCompat.getColor(mContext, inactiveColor));
            if(holder.mLine != null) {
                holder.mLine.setImageResource(inactiveLineColor);
            }
        }
    }

    private void gone(int position) {
        // Only slots 1 to 3 can be hidden, because slot 0 and slot 4 always hold the first and
        // last labels. This also ensures mLine is non-null below.
        if(position < MIN_NUM-1 || position >= MAX_NUM-1) {
            return;
        }

        Holder holder;
        if((holder = mHolders.get(position)) != null) {
            holder.mDot.setVisibility(GONE);
            holder.mLine.setVisibility(GONE);
            holder.mTv.setVisibility(GONE);
            holder.visibility = GONE;
        }
    }

    /**
     * Holds one slot's views; mLine is the line leading in from the previous slot. visibility
     * records whether gone has hidden the slot, and active and inactive check it before restyling.
     */
    public static class Holder {
        public ImageView mDot;
        public ImageView mLine;
        public TextView mTv;
        public int visibility;

        public Holder(ImageView dot, ImageView line, TextView tv) {
            mDot = dot;
            mLine = line;
            mTv = tv;
            visibility = View.VISIBLE;
        }
    }
}
