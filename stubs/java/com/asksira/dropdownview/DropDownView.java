// Stand-in for the drop-down selector view of the drop-down view library, written from the app's callers.
package com.asksira.dropdownview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A header line showing the chosen item (the placeholder while none is chosen). Tapping it opens
 * the item list below it; tapping an item closes the list, shows the item in the header and
 * reports its position to the OnSelectionListener.
 */
public class DropDownView extends LinearLayout {

    private static final int COLOR = Color.parseColor("#07A6F0");

    private final TextView headerText;
    private final TextView arrow;
    private final LinearLayout itemList;
    private final List<String> items = new ArrayList<>();
    private String placeholderText = "";
    private int selectingPosition = -1;
    private OnSelectionListener listener;
    private final int pad;

    public DropDownView(Context context) {
        this(context, null);
    }

    public DropDownView(Context context, AttributeSet attrs) {
        // Here attrs reaches only the LinearLayout constructor, so none of the library's own XML
        // attributes, such as its placeholder text, are read; the library's view reads them from
        // the layout. With this stub, those settings take effect only when set in code.
        super(context, attrs);
        setOrientation(VERTICAL);
        pad = (int) (12 * getResources().getDisplayMetrics().density);
        itemList = new LinearLayout(context);
        itemList.setOrientation(VERTICAL);
        itemList.setBackgroundColor(Color.WHITE);
        itemList.setVisibility(GONE);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(pad, pad, pad, pad);
        header.setOnClickListener(v -> setExpanded(itemList.getVisibility() != VISIBLE));
        headerText = new TextView(context);
        header.addView(headerText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        arrow = new TextView(context);
        header.addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(itemList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    public void setDropDownListItem(List<String> dropDownListItem) {
        items.clear();
        items.addAll(dropDownListItem);
        if (selectingPosition >= items.size()) {
            selectingPosition = -1;
        }
        itemList.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(items.get(i));
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(v -> choose(position));
            itemList.addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        refresh();
    }

    public void setPlaceholderText(String placeholderText) {
        this.placeholderText = placeholderText;
        refresh();
    }

    /** Marks this item as chosen without telling the listener. */
    public void setSelectingPosition(int position) {
        selectingPosition = position;
        refresh();
    }

    public void setOnSelectionListener(OnSelectionListener listener) {
        this.listener = listener;
    }

    private void choose(int position) {
        selectingPosition = position;
        setExpanded(false);
        refresh();
        if (listener != null) {
            listener.onItemSelected(this, position);
        }
    }

    private void setExpanded(boolean expanded) {
        // The list appears and disappears at once here, with no animation, unlike the library's
        // view, which animates the list as it opens and closes.
        itemList.setVisibility(expanded ? VISIBLE : GONE);
        refresh();
    }

    private void refresh() {
        boolean chosen = selectingPosition >= 0 && selectingPosition < items.size();
        headerText.setText(chosen ? items.get(selectingPosition) : placeholderText);
        arrow.setText(itemList.getVisibility() == VISIBLE ? "▴" : "▾");
        for (int i = 0; i < itemList.getChildCount(); i++) {
            ((TextView) itemList.getChildAt(i)).setTextColor(i == selectingPosition ? COLOR : Color.DKGRAY);
        }
    }

    public interface OnSelectionListener {
        void onItemSelected(DropDownView view, int position);
    }
}
