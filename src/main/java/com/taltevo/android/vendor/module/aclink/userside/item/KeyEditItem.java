/*
 * Builds one editable form row tied to a form-title DTO. getView inflates and caches the label,
 * input and sign marker; after that, bindData sets label and hint, getContent reads the input, and
 * hiddenOrShowSign toggles the marker. Those three use the cached view fields, so getView must run
 * first.
 */
package com.taltevo.android.vendor.module.aclink.userside.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.aclink.rest.aclink.AclinkFormTitlesDTO;
import com.taltevo.android.vendor.module.aclink.R;

public class KeyEditItem {



    public static final String TAG = "KeyEditItem";

    public Context mContext;

    public View mView;//填入View
    public TextView mTvKey;//填入Key
    public EditText mTvValue;//填入Value
    public View mSign;//标志

    public AclinkFormTitlesDTO data;

    public KeyEditItem(Context context, AclinkFormTitlesDTO data) {
        mContext = context;
        this.data = data;
    }

    /**
     * 填入key，value作为输入提示
     */
    public void bindData(String key, String value) {
        // A null key leaves label and hint unchanged.
        if (key == null) {
            return;
        }
        mTvKey.setText(key);
        // An empty or null value falls back to a fixed input prompt; the value only ever becomes a
        // hint, never text.
        mTvValue.setHint(TextUtils.isEmpty(value) ? "请输入内容" : value);
    }

    /**
     * 返回内容
     */
    public String getContent(){
        // Returns the typed text trimmed, so whitespace-only input yields an empty string.
        return mTvValue.getText().toString().trim();
    }

    public AclinkFormTitlesDTO getData() {
        return data;
    }

    public View getView(){
        if (mView == null){
            mView = LayoutInflater.from(mContext).inflate(R.layout.aclink_item_key_edit, null);
            mTvKey = mView.findViewById(R.id.tv_keyname);
            mTvValue = mView.findViewById(R.id.et_value);
            mSign = mView.findViewById(R.id.sign);
        }
        return mView;
    }

    /**
     * 隐藏或显示sign标志
     */
    public void hiddenOrShowSign(boolean show){
        if (show){
            mSign.setVisibility(View.VISIBLE);
        }else {
            mSign.setVisibility(View.GONE);
        }
    }

    public void setData(AclinkFormTitlesDTO data) {
        this.data = data;
    }

}
