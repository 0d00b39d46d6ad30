/*
 * Keeps payment settings in one process-wide instance. init stores the five settings and
 * setDebuggable the debug flag; both return that same instance, so the calls can be chained at
 * start.
 */
package com.taltevo.android.pay;

/**
 * Holds the payment settings the base module gives at start.
 */
public class ZlPayManager {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final ZlPayManager sInstance = new ZlPayManager();

    private String mRealm;
    private String mPayServerBase;
    private int mPayStyle;
    private boolean mPayRecord;
    private String mApplicationId;
    private boolean mDebuggable;

    public static ZlPayManager getInstance() {
        return sInstance;
    }

    public ZlPayManager init(String realm, String payServerBase, int payStyle, boolean payRecord, String applicationId) {
        mRealm = realm;
        mPayServerBase = payServerBase;
        mPayStyle = payStyle;
        mPayRecord = payRecord;
        mApplicationId = applicationId;
        return this;
    }

    public ZlPayManager setDebuggable(boolean debuggable) {
        mDebuggable = debuggable;
        return this;
    }
}
