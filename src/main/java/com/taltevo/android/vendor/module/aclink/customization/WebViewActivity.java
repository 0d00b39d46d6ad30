package com.taltevo.android.vendor.module.aclink.customization;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Shows the web page in the extra "url". With the extra "next" set it has a "下一步" button below
 * the page that takes the face photo (ShotFaceActivity); once that is uploaded the screen finishes
 * with RESULT_OK.
 */
public class WebViewActivity extends BaseFragmentActivity {

    private static final int REQUEST_SHOT_FACE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        WebView webView = new WebView(this);
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        if (getIntent().getBooleanExtra("next", false)) {
            Button next = new Button(this);
            next.setText("下一步");
            next.setOnClickListener(v -> ShotFaceActivity.actionActivityForResult(this, REQUEST_SHOT_FACE));
            root.addView(next);
        }
        setContentView(root);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SHOT_FACE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
