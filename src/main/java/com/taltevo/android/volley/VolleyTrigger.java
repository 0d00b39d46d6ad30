package com.taltevo.android.volley;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.taltevo.android.utils.NetStateHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Sets up the REST layer once at app start: where requests go (server base + prefix + api path),
 * the request queue, and what each request carries and logs.
 */
public class VolleyTrigger {

    private static final String TAG = "VolleyTrigger";
    private static final String LOG_FILE_NAME = "rest.log";

    private static String sServerBase;
    private static String sPrefix;
    private static NetStateHelper sNetStateHelper;
    private static RequestQueue sRequestQueue;
    private static volatile String sUserAgent;
    private static volatile String sDeviceId;
    private static volatile String sLogWriteOutPath;
    private static volatile boolean sDebuggable;

    /**
     * Starts a new request queue; a queue from an earlier call is stopped, and its unanswered
     * requests are dropped.
     */
    public static synchronized void initialize(Context context, String serverBase, String prefix, File cacheDir, NetStateHelper netStateHelper) {
        if (sRequestQueue != null) {
            sRequestQueue.stop();
        }
        sServerBase = serverBase;
        sPrefix = prefix == null ? "" : prefix;
        sNetStateHelper = netStateHelper;
        sRequestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        sRequestQueue.start();
    }

    public static synchronized RequestQueue getRequestQueue() {
        return sRequestQueue;
    }

    /** The full address of an api path such as "/group/getBroadcastByToken". */
    public static synchronized String getUrl(String api) {
        return sServerBase + sPrefix + api;
    }

    /** True unless the NetStateHelper handed to initialize sees no network. */
    public static synchronized boolean isNetworkConnected() {
        return sNetStateHelper == null || sNetStateHelper.isConnected();
    }

    public static void setUserAgent(String userAgent) {
        sUserAgent = userAgent;
    }

    public static String getUserAgent() {
        return sUserAgent;
    }

    public static void setDeviceId(String deviceId) {
        sDeviceId = deviceId;
    }

    public static String getDeviceId() {
        return sDeviceId;
    }

    /** The folder where, while debuggable, the request log is appended to rest.log. */
    public static void setLogWriteOutPath(String path) {
        sLogWriteOutPath = path;
    }

    public static void setDebuggable(boolean debuggable) {
        sDebuggable = debuggable;
    }

    /** Logs one line about a request, only while debuggable. */
    public static void log(String message) {
        if (!sDebuggable) {
            return;
        }
        Log.d(TAG, message);
        String path = sLogWriteOutPath;
        if (path == null) {
            return;
        }
        synchronized (VolleyTrigger.class) {
            File dir = new File(path);
            dir.mkdirs();
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            try (Writer writer = new FileWriter(new File(dir, LOG_FILE_NAME), true)) {
                writer.write(time + " " + message + "\n");
            } catch (IOException e) {
                Log.w(TAG, "cannot write the request log to " + path, e);
            }
        }
    }
}
