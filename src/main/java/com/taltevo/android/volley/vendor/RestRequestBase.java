package com.taltevo.android.volley.vendor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonParseException;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One call of a server API. A subclass names the api path and the response class; call() builds
 * the request that posts the command as JSON to server base + prefix + api path.
 *
 * The reply is the envelope {errorCode, errorDescription, response}: errorCode 200 reaches
 * onRestComplete with the reply parsed into the response class, any other code reaches
 * onRestError, and both end in state DONE. When no usable reply comes (no connection, timeout,
 * a reply that is not the envelope) onRestError gets errorCode -1 (or the HTTP status) and the
 * state ends in QUIT. The end state is told first, then the outcome, so a screen that shows the
 * loaded content on DONE can still show an empty or failed result from the outcome callback.
 * Every callback runs on the main thread.
 */
public abstract class RestRequestBase {

    public enum RestState {
        /** Not sent yet. */
        IDLE,
        RUNNING,
        /** The server answered, with errorCode 200 or not. */
        DONE,
        /** No usable reply came. */
        QUIT
    }

    /** The errorCode handed to onRestError when no reply came at all. */
    private static final int ERROR_CODE_NO_REPLY = -1;
    /** How long a reply may take. A command may write, so a request is never sent twice. */
    private static final int TIMEOUT_MS = 15000;

    private final Context mContext;
    private final Object mCommand;
    private String mApi;
    private Class<? extends RestResponseBase> mResponseClazz = RestResponseBase.class;
    private int mId;
    private RestCallback mRestCallback;
    private RestState mState = RestState.IDLE;
    private String mErrDesc;
    private JsonRequest mRequest;

    public RestRequestBase(Context context) {
        this(context, null);
    }

    public RestRequestBase(Context context, Object cmd) {
        mContext = context;
        mCommand = cmd;
    }

    public void setApi(String api) {
        mApi = api;
    }

    public void setResponseClazz(Class<? extends RestResponseBase> responseClazz) {
        mResponseClazz = responseClazz;
    }

    /** 0 until set; callers tell their requests apart by the ids they set. */
    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public RestCallback getRestCallback() {
        return mRestCallback;
    }

    public void setRestCallback(RestCallback restCallback) {
        mRestCallback = restCallback;
    }

    public Object getCommand() {
        return mCommand;
    }

    /** Names what this request asks for, apart from paging: its api path. */
    public String getApiKey() {
        return mApi;
    }

    /** Why the request last failed; null while nothing failed. */
    public String getErrDesc() {
        return mErrDesc;
    }

    /**
     * Builds the request to hand to RestRequestManager.addRequest, and reports RUNNING. May be
     * called from any thread.
     */
    public Request call() {
        String url = VolleyTrigger.getUrl(mApi);
        String body = mCommand == null ? "{}" : GsonHelper.toJson(mCommand);
        JsonRequest request = new JsonRequest(this, url, body, mResponseClazz);
        synchronized (this) {
            mRequest = request;
            mErrDesc = null;
            mState = RestState.RUNNING;
        }
        VolleyTrigger.log("--> " + url + " " + body);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyState(RestState.RUNNING);
            }
        });
        return request;
    }

    /** Stops waiting for the reply; the callback hears nothing more from this call. */
    public synchronized void cancel() {
        if (mState == RestState.RUNNING) {
            mState = RestState.QUIT;
        }
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    private void onReply(JsonRequest request, RestResponseBase reply) {
        if (!finish(request, RestState.DONE)) {
            return;
        }
        notifyState(RestState.DONE);
        Integer errorCode = reply.getErrorCode();
        if (errorCode != null && errorCode == HttpURLConnection.HTTP_OK) {
            if (mRestCallback != null) {
                mRestCallback.onRestComplete(this, reply);
            }
        } else {
            mErrDesc = reply.getErrorDescription();
            reportError(errorCode == null ? ERROR_CODE_NO_REPLY : errorCode, mErrDesc);
        }
    }

    private void onFailure(JsonRequest request, VolleyError error) {
        if (!finish(request, RestState.QUIT)) {
            return;
        }
        VolleyTrigger.log("<-- " + request.getUrl() + " failed: " + error);
        mErrDesc = describe(error);
        notifyState(RestState.QUIT);
        reportError(error.networkResponse != null ? error.networkResponse.statusCode : ERROR_CODE_NO_REPLY, mErrDesc);
    }

    /** Moves from RUNNING to state, unless request is no longer the one this call is waiting on. */
    private synchronized boolean finish(JsonRequest request, RestState state) {
        if (request != mRequest || mState != RestState.RUNNING) {
            return false;
        }
        mState = state;
        return true;
    }

    private void reportError(int errorCode, String errorDescription) {
        boolean handled = mRestCallback != null && mRestCallback.onRestError(this, errorCode, errorDescription);
        if (!handled && !TextUtils.isEmpty(errorDescription) && mContext != null) {
            Toast.makeText(mContext, errorDescription, Toast.LENGTH_SHORT).show();
        }
    }

    private void notifyState(RestState state) {
        if (mRestCallback != null) {
            mRestCallback.onRestStateChanged(this, state);
        }
    }

    private static String describe(VolleyError error) {
        if (!VolleyTrigger.isNetworkConnected()) {
            return "网络不可用，请检查网络设置";
        }
        if (error instanceof TimeoutError) {
            return "连接服务器超时";
        }
        if (error instanceof ParseError) {
            return "服务器返回的数据无法解析";
        }
        if (error.networkResponse != null) {
            return "服务器出错（" + error.networkResponse.statusCode + "）";
        }
        return "无法连接服务器";
    }

    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Posts the command as JSON and reads the envelope on the network thread; Volley hands the
     * outcome to the main thread.
     */
    private static final class JsonRequest extends Request<RestResponseBase> {

        private final RestRequestBase mOwner;
        private final String mBody;
        private final Class<? extends RestResponseBase> mResponseClazz;

        JsonRequest(final RestRequestBase owner, String url, String body, Class<? extends RestResponseBase> responseClazz) {
            super(Method.POST, url, null);
            mOwner = owner;
            mBody = body;
            mResponseClazz = responseClazz;
            setShouldCache(false);
            setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }

        @Override
        public Map<String, String> getHeaders() {
            Map<String, String> headers = new HashMap<>();
            String userAgent = VolleyTrigger.getUserAgent();
            if (userAgent != null) {
                headers.put("User-Agent", userAgent);
            }
            String deviceId = VolleyTrigger.getDeviceId();
            if (deviceId != null) {
                headers.put("X-Device-Id", deviceId);
            }
            return headers;
        }

        @Override
        public String getBodyContentType() {
            return "application/json; charset=utf-8";
        }

        @Override
        public byte[] getBody() {
            return mBody.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        protected Response<RestResponseBase> parseNetworkResponse(NetworkResponse response) {
            try {
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                VolleyTrigger.log("<-- " + getUrl() + " " + json);
                RestResponseBase envelope = GsonHelper.fromJson(json, RestResponseBase.class);
                if (envelope == null) {
                    return Response.error(new ParseError(response));
                }
                Integer errorCode = envelope.getErrorCode();
                RestResponseBase reply = errorCode != null && errorCode == HttpURLConnection.HTTP_OK
                        ? GsonHelper.fromJson(json, mResponseClazz)
                        : envelope;
                return Response.success(reply, null);
            } catch (UnsupportedEncodingException | JsonParseException e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(RestResponseBase response) {
            mOwner.onReply(this, response);
        }

        @Override
        public void deliverError(VolleyError error) {
            mOwner.onFailure(this, error);
        }
    }
}
