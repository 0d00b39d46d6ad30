/*
 * Keeps one static table from host plus path to a route and fills it on the first open.
 * RouterMapping's routes go in first, then those of the annotated screens, which are found by
 * class name. open parses the url, finds the route and turns each query parameter into a typed
 * Bundle entry through the route's ExtraTypes. It then runs the route's invoker, or starts the
 * route's activity with the Bundle as extras. A later map with the same path replaces the earlier
 * route.
 */
package com.taltevo.android.router;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens zl://host/path?query links: host/path names a route registered with {@link #map}, and the query values go
 * into a Bundle, typed by the route's ExtraTypes, for the route's invoker (or as the extras of its activity).
 */
public class Router {
    private static final String TAG = "Router";
    private static final Map<String, Route> ROUTES = new HashMap<>();
    /** Screens that declare their routes with the Router annotation; one not in this build is left out. */
    private static final String[] ANNOTATED = {
            "com.taltevo.android.vendor.main.fragment.InfoFlowFragment",
            "com.taltevo.android.vendor.modual.task.activity.TaskManageActivity",
            "com.taltevo.android.vendor.modual.card.SmartCardActivity"};
    /**
     * Read and written only inside mapAll, under the class lock.
     */
    private static boolean sMapped;

    /**
     * open uses the invoker when it is set, and the activity otherwise.
     */
    private static class Route {
        Class<? extends Activity> activity;
        MethodInvoker invoker;
        ExtraTypes extraTypes;
    }

    public static void map(String path, Class<? extends Activity> activity, MethodInvoker invoker, ExtraTypes extraTypes) {
        Route route = new Route();
        route.activity = activity;
        route.invoker = invoker;
        // A null ExtraTypes becomes an empty one, so every key stays a String under its own name.
        route.extraTypes = extraTypes == null ? new ExtraTypes() : extraTypes;
        ROUTES.put(path, route);
    }

    /** Fills the table once: the routes of RouterMapping and of the annotated screens. */
    private static synchronized void mapAll() {
        if (sMapped) {
            return;
        }
        // Set before the work starts, so if RouterMapping.map fails, the next open does not retry
        // it.
        sMapped = true;
        new RouterMapping().map();
        // A class that cannot be found is logged and skipped, so a build without that screen still
        // maps the others.
        for (String name : ANNOTATED) {
            try {
                mapAnnotated(Class.forName(name));
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "not in this build: " + name);
            }
        }
    }

    private static void mapAnnotated(final Class<?> screen) {
        com.taltevo.android.annotation.Router routes = screen.getAnnotation(com.taltevo.android.annotation.Router.class);
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setIntExtra(routes.intParams());
        extraTypes.setLongExtra(routes.longParams());
        extraTypes.setByteExtra(routes.byteParams());
        extraTypes.setBooleanExtra(routes.booleanParams());
        // Every path of one annotation shares the same ExtraTypes. An activity is started
        // directly, and any other class is shown inside FragmentRouteActivity.
        for (String path : routes.value()) {
            if (Activity.class.isAssignableFrom(screen)) {
                map(path, screen.asSubclass(Activity.class), null, extraTypes);
            } else {
                map(path, null, new MethodInvoker() {
                    @Override
                    public void invoke(Context context, Bundle bundle) {
                        FragmentRouteActivity.start(context, screen, bundle);
                    }
                }, extraTypes);
            }
        }
    }

    /** Returns whether the url names a known route; an unknown one is logged and opens nothing. */
    public static boolean open(Context context, String url) {
        mapAll();
        Uri uri = url == null ? null : Uri.parse(url);
        // A url with no host, such as a bare path, gives no path and so finds no route.
        String path = uri == null || uri.getHost() == null ? null : uri.getHost() + uri.getPath();
        if (path != null && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Route route = path == null ? null : ROUTES.get(path);
        if (route == null) {
            Log.w(TAG, "no route for " + url);
            return false;
        }
        Bundle bundle = new Bundle();
        // Each name is visited once, and getQueryParameter returns the first value, so a repeated
        // key keeps only its first value.
        for (String key : uri.getQueryParameterNames()) {
            putExtra(bundle, route.extraTypes, key, uri.getQueryParameter(key));
        }
        if (route.invoker != null) {
            // A context that is not an activity is wrapped, so any activity the invoker starts
            // gets FLAG_ACTIVITY_NEW_TASK.
            route.invoker.invoke(context instanceof Activity ? context : new NewTaskContext(context), bundle);
        } else {
            Intent intent = new Intent(context, route.activity).putExtras(bundle);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return true;
    }

    private static void putExtra(Bundle bundle, ExtraTypes extraTypes, String key, String value) {
        String name = extraTypes.transfer(key);
        try {
            // The type is looked up by the original query key, while the value is stored under the
            // renamed one.
            switch (extraTypes.getType(key)) {
                case ExtraTypes.INT:
                    bundle.putInt(name, Integer.parseInt(value));
                    break;
                case ExtraTypes.LONG:
                    bundle.putLong(name, Long.parseLong(value));
                    break;
                case ExtraTypes.BYTE:
                    // Byte values must lie in -128 to 127; for example "300" throws and the key is
                    // left out.
                    bundle.putByte(name, Byte.parseByte(value));
                    break;
                case ExtraTypes.BOOLEAN:
                    // Only "true", in any letter case, gives true; "1" gives false without
                    // throwing.
                    bundle.putBoolean(name, Boolean.parseBoolean(value));
                    break;
                default:
                    bundle.putString(name, value);
            }
        } catch (NumberFormatException e) {
            // A bad number drops just this key; the other keys are still stored and the route
            // still opens.
            Log.w(TAG, "not a number: " + key + "=" + value);
        }
    }

    /** A context that is no activity starts the invoker's screens in a new task, as it must. */
    private static class NewTaskContext extends ContextWrapper {
        NewTaskContext(Context base) {
            super(base);
        }

        @Override
        public void startActivity(Intent intent) {
            // Adds the flag to every intent started through the wrapper, whatever flags it already
            // has.
            super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
