/*
 * Builds one read-only label and value row. getView inflates and caches its two text views once;
 * bindData writes into them, so getView must run first.
 */
package com.taltevo.android.vendor.module.aclink.userside.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.vendor.module.aclink.R;

public class KeyValueItem {



    public static final String TAG = "KeyValueItem";


    public Context mContext;

    public View mView;//填入View
    public TextView mTvKey;//填入Key
    public TextView mTvValue;//填入Value


    public KeyValueItem(Context context) {
        mContext = context;
    }

    /**
     * 填入key和value值
     */
    public void bindData(String key, String value) {
        if (key == null) {
            return;
        }
        mTvKey.setText(key);
        // A null or empty value is shown as a fixed placeholder.
        mTvValue.setText(TextUtils.isEmpty(value) ? "无" : value);
      }


    public View getView(){
        if (mView == null){
            mView = LayoutInflater.from(mContext).inflate(R.layout.aclink_item_key_value, null);
            mTvKey = mView.findViewById(R.id.tv_keyname);
            mTvValue = mView.findViewById(R.id.tv_value);
        }
        return mView;
    }


}
