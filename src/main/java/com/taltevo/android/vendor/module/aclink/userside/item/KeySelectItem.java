/*
 * Builds one tap-to-choose form row tied to a form-title DTO. getView inflates and caches the
 * label, value text and sign marker, which the other view methods dereference, so it must be
 * called first. A tap on the row calls the listener, which picks a value and writes it back
 * through setContent.
 */
package com.taltevo.android.vendor.module.aclink.userside.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.aclink.rest.aclink.AclinkFormTitlesDTO;
import com.taltevo.android.vendor.module.aclink.R;

public class KeySelectItem {



    public static final String TAG = "KeySelectItem";

    public Context mContext;

    public View mView;//填入View
    public TextView mTvKey;//填入Key
    public TextView mTvValue;//填入Value
    public View mSign;//标志
    public SelectClickListener listener;

    public AclinkFormTitlesDTO data;

    public KeySelectItem(Context context, AclinkFormTitlesDTO data) {
        mContext = context;
        this.data = data;
    }

    /**
     * 填入key和value值，value为空时显示选择提示
     */
    public void bindData(String key, String value) {
        // A null key returns before the label is set or the click handler is attached.
        if (key == null) {
            return;
        }
        mTvKey.setText(key);
        // When value is empty only the hint is set, so text left from an earlier setContent stays
        // visible.
        if (TextUtils.isEmpty(value)){
            mTvValue.setHint("请选择");
        }else {
            mTvValue.setText(value);
        }
        // The listener is read at tap time, so setSelectListener may be called before or after
        // bindData.
        mView.setOnClickListener(view -> {
            if (listener != null){
                listener.clickListener();
            }
        });
    }

    /**
     * 返回内容
     */
    public String getContent(){
        // Reads text only, not the hint; an unchosen row returns an empty string.
        return mTvValue.getText().toString().trim();
    }

    public AclinkFormTitlesDTO getData() {
        return data;
    }

    public View getView(){
        if (mView == null){
            mView = LayoutInflater.from(mContext).inflate(R.layout.aclink_item_key_select, null);
            mTvKey = mView.findViewById(R.id.tv_key);
            mTvValue = mView.findViewById(R.id.tv_value);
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

    /**
     * 主动设置内容，注意当使用回调时，在回调中setContent
     */
    public void setContent(String content){
        // Null is ignored, keeping the current text; an empty string clears it.
        if (content != null){
            mTvValue.setText(content);
        }
    }

    public void setData(AclinkFormTitlesDTO data) {
        this.data = data;
    }

    public void setSelectListener(SelectClickListener listener) {
        this.listener = listener;
    }

    public interface SelectClickListener{
        void clickListener();
    }
}
