package com.taltevo.android.vendor.main;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ActionProvider;

import com.taltevo.android.preferences.LocalPreferences;

/**
 * The toolbar's message action: "消息", with the number of unread messages of the message snapshot
 * (LocalPreferences "message_unread_count") while there are any. update() reads the number again.
 */
public class MessageAlterProvider extends ActionProvider {

    public static final String KEY_UNREAD_COUNT = "message_unread_count";

    private TextView mView;

    public MessageAlterProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        mView = new TextView(getContext());
        mView.setGravity(Gravity.CENTER);
        mView.setPadding(24, 0, 24, 0);
        update();
        return mView;
    }

    public void update() {
        if (mView == null) {
            return;
        }
        int unread = Integer.parseInt(LocalPreferences.getString(getContext(), KEY_UNREAD_COUNT, "0"));
        mView.setText(unread > 0 ? "消息(" + unread + ")" : "消息");
    }
}
