package com.taltevo.android.vendor.modual.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The search screen: a search box.
 */
public class SearchActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索");
        EditText input = new EditText(this);
        input.setHint("搜索");
        setContentView(input);
    }
}
