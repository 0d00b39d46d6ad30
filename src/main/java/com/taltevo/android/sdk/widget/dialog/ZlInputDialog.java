/*
 * Wraps an AlertDialog.Builder around a single-line EditText. The setters return this so calls can
 * be chained, and the builder's values take effect when show() runs. Button listeners are adapted
 * so callers receive this wrapper and can read the typed text through getContent().
 */
package com.taltevo.android.sdk.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog asking for one line of text, with a title, a hint and two buttons; a button's listener
 * gets the dialog, whose getContent() is the text entered.
 */
public class ZlInputDialog {

    public interface OnClickListener {
        void onClick(ZlInputDialog dialog, int which);
    }

    private final AlertDialog.Builder mBuilder;
    private final EditText mInput;

    public ZlInputDialog(Context context) {
        mBuilder = new AlertDialog.Builder(context);
        mInput = new EditText(context);
        mInput.setSingleLine(true);
        mBuilder.setView(mInput);
    }

    public ZlInputDialog setTitle(String title) {
        mBuilder.setTitle(title);
        return this;
    }

    public ZlInputDialog setHint(String hint) {
        mInput.setHint(hint);
        return this;
    }

    public ZlInputDialog setNegativeButton(int textResId, OnClickListener listener) {
        mBuilder.setNegativeButton(textResId, wrap(listener));
        return this;
    }

    public ZlInputDialog setPositiveButton(int textResId, OnClickListener listener) {
        mBuilder.setPositiveButton(textResId, wrap(listener));
        return this;
    }

    /**
     * A null listener stays null, so the button still appears and still closes the dialog but
     * calls nothing. which is the platform's button constant.
     */
    private DialogInterface.OnClickListener wrap(OnClickListener listener) {
        return listener == null ? null : (dialog, which) -> listener.onClick(this, which);
    }

    public String getContent() {
        // Reads the EditText live, so inside a button listener it returns the text as it was at
        // the moment of the tap.
        return mInput.getText().toString();
    }

    public void show() {
        mBuilder.show();
    }
}
