package com.taltevo.android.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.taltevo.android.utils.manager.ToastManager;

/**
 * Input rules for form fields.
 */
public final class ValidatorUtil {

    private ValidatorUtil() {
    }

    /** Keeps the text of editText at most max characters; input beyond that is cut and tip is shown. */
    public static void lengthFilter(final Context context, EditText editText, final int max, final String tip) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence kept = super.filter(source, start, end, dest, dstart, dend);
                if (kept != null) {
                    ToastManager.show(context, tip);
                }
                return kept;
            }
        }});
    }
}
