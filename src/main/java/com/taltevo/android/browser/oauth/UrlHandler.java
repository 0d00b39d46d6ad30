package com.taltevo.android.browser.oauth;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taltevo.android.router.Router;

/**
 * Opens a link: an app route (zl://) through the router, any other URL in a browser.
 */
public final class UrlHandler {

    private UrlHandler() {
    }

    /** False when url is empty or nothing can open it. */
    public static boolean redirect(Context context, String url) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        if (url.startsWith("zl://")) {
            return Router.open(context, url);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
