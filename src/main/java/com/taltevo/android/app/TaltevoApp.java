/*
 * Base module application object: onCreate stores it as the singleton, then sets up crash
 * handling, the cache database, messaging, a thread pool, the Baidu map SDK, Volley networking,
 * the default EventBus, activity tracking, offline log sync, payment, optional beacon scanning, X5
 * and push. Static getters create shared helpers (client controller, NetHelper, PlayVoice) on
 * first use, locking on the class. Lifecycle callbacks count started activities and, when the
 * count leaves or reaches zero, notify every listener in both the strong and the weak listener
 * map.
 */
package com.taltevo.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.baidu.mapapi.SDKInitializer;
import com.taltevo.android.cache.CacheUtil;
import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.core.app.BaseConfig;
import com.taltevo.android.core.app.ModuleApplication;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.Controller;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.BaseLibEventBusIndex;
import com.taltevo.android.manager.CrashMonitorManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.message.MessageManager;
import com.taltevo.android.message.UserMessageApp;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.push.ZlPushManager;
import com.taltevo.android.sdk.message.core.ClientController;
import com.taltevo.android.sdk.message.core.MessageApp;
import com.taltevo.android.sdk.widget.CustomToast;
import com.taltevo.android.services.GetUserInfoService;
import com.taltevo.android.statistics.StatisticsIntentService;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.CrashHandler;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.NetStateHelper;
import com.taltevo.android.utils.OSUtils;
import com.taltevo.android.utils.Stash;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.SharedPreferenceManager;
import com.taltevo.android.vendor.module.aclink.customization.cache.SyncLogHelper;
import com.taltevo.android.vendor.module.aclink.customization.controller.ShakeController;
import com.taltevo.android.volley.VolleyTrigger;
import com.tencent.smtt.sdk.QbSdk;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.WeakHashMap;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;
import org.altbeacon.beacon.startup.BootstrapNotifier;
import org.altbeacon.beacon.startup.RegionBootstrap;
import org.greenrobot.eventbus.EventBus;

@com.taltevo.android.annotation.Module("base")
public class TaltevoApp extends ModuleApplication implements BootstrapNotifier {
    public static final String TAG = "TaltevoApp";

    public static TaltevoApp mTaltevoApp;
    public ClientController clientController;

    public NetHelper mNetHelper;
    public ThreadPool mThreadPool;
    public PlayVoice mPlayVoice;
    /**
     * Count of activities started and not yet stopped; the lifecycle callbacks move it, and zero
     * means no activity is in the foreground.
     */
    public int activityCount = 0;
    /**
     * Weak so a paused activity is not kept alive; get() may return null once it is collected.
     */
    public WeakReference<Activity> mLastPausedActivity;

    /**
     * Void-valued maps serve as listener sets, so a listener added twice is held once; this one
     * keeps listeners until removed, the weak one below drops them when nothing else references
     * them.
     */
    public HashMap<OnAppListener, Void> mAppListener = new HashMap<>();
    public WeakHashMap<OnAppListener, Void> mWeakAppListener = new WeakHashMap<>();

    /** When the network is back (and at start, below), sends the Bluetooth open logs kept while offline. */
    private final NetHelper.NetStateListener mSyncLogListener = connected -> {
        // Only a connected state syncs; a lost connection leaves stored logs in the database for
        // the next reconnect.
        if (connected) {
            new SyncLogHelper(mContext).syncLogFromDb();
        }
    };

    /**
     * Null is ignored; the listener stays strongly held, and notified on every transition, until
     * removeOnAppListener.
     */
    public static void addOnAppListener(OnAppListener l ) {
        if (null == l)
            return;

        getInstance().mAppListener.put(l, null);
    }

    /**
     * Null is ignored; the map holds the key weakly, so a listener with no other reference stops
     * being notified, and removeOnAppListener does not remove it.
     */
    public static void addOnWeakAppListener( OnAppListener l ) {
        if (null == l)
            return;

        getInstance().mWeakAppListener.put(l, null);
    }

    public static BaseConfig getBaseConfig() {
        return mBaseConfig;
    }

    /**
     * Created on first call with getContext(), checking the field before and inside a lock on the
     * class; later calls return the same controller.
     */
    public static ClientController getClientController() {
        if (getInstance().clientController == null) {
            synchronized (TaltevoApp.class) {
                if (getInstance().clientController == null) {
                    getInstance().clientController = new ClientController(getContext());
                }
            }
        }
        return getInstance().clientController;
    }

    /**
     * onCreate assigns the singleton; until then this builds a plain instance whose onCreate has
     * not run.
     */
    public static TaltevoApp getInstance() {
        if (null == mTaltevoApp) {
            synchronized (TaltevoApp.class) {
                if (null == mTaltevoApp) {
                    mTaltevoApp = new TaltevoApp();
                }
            }
        }
        return mTaltevoApp;
    }

    /**
     * Does nothing when MessageApp has no receiver; otherwise asks it to query messages, passing
     * 1L.
     */
    public static void getMessageManual() {
        if (null != MessageApp.getMessageReceiver()) {
            MessageApp.getMessageReceiver().onRequireQueryMessage(1L);
        }
    }

    /**
     * On first call builds the helper and calls resume() before storing it; onCreate calls this,
     * so later callers get that instance.
     */
    public static NetHelper getNetHelper() {
        if (getInstance().mNetHelper == null) {
            synchronized (TaltevoApp.class) {
                if (getInstance().mNetHelper == null) {
                    getInstance().mNetHelper = new NetHelper(getContext());
                    getInstance().mNetHelper.resume();
                }
            }
        }
        return getInstance().mNetHelper;
    }

    /**
     * Built on first use with the voice directory from FileManager as its file path.
     */
    public static PlayVoice getPlayVoice() {
        if (getInstance().mPlayVoice == null) {
            synchronized (TaltevoApp.class) {
                if (getInstance().mPlayVoice == null) {
                    getInstance().mPlayVoice = new PlayVoice(getContext(), FileManager.getVoiceFileDir(getContext()).getAbsolutePath());
                }
            }
        }
        return getInstance().mPlayVoice;
    }

    /**
     * Null until onCreate creates the pool.
     */
    public static ThreadPool getThreadPool() {
        return getInstance().mThreadPool;
    }

    public static UserMessageApp getUserMessageApp(){
        return MessageManager.mUserMessageApp;
    }

    /**
     * Clears the parser list so only the layout below is matched, starts monitoring a region that
     * accepts any beacon with this object as notifier, and turns on background power saving.
     */
    private void initBeaconManager() {
        BeaconManager beaconManager = BeaconManager.getInstanceForApplication(mContext);
        beaconManager.getBeaconParsers().clear();
        // iBeacon
        beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
        // Null identifiers act as wildcards, so every beacon the parser recognizes falls in this
        // region.
        Region region = new Region("all-region-beacon", null, null, null);
        new RegionBootstrap(this, region);
        new BackgroundPowerSaver(mContext);
    }

    @Override
    public void didDetermineStateForRegion(int state, Region region) {
    }

    @Override
    public void didEnterRegion(Region region) {
    }

    @Override
    public void didExitRegion(Region region) {
    }

    /**
     * Each call creates and resumes a new NetStateHelper and reinitializes VolleyTrigger with the
     * server base, config prefix, cache directory, user agent and device ID; mBaseConfig must
     * already be set.
     */
    public static void initializeVolley() {
        NetStateHelper netStateHelper = new NetStateHelper(getContext());
        netStateHelper.resume();
        VolleyTrigger.initialize(getContext(), StaticUtils.getServerBase(), mBaseConfig.getPrefix(), CacheUtil.generateCacheDir(getContext()), netStateHelper);
        VolleyTrigger.setUserAgent(StaticUtils.getUserAgent());
        VolleyTrigger.setDeviceId(StaticUtils.getIMEI());
        VolleyTrigger.setLogWriteOutPath(Controller.OUT_PATH_BASE_LOG);
        // Network logging is on only when ELog allows both logging and network logging; otherwise
        // it is forced off.
        if (ELog.isLoggable()) {
            VolleyTrigger.setDebuggable(ELog.isNetworkLoggable());
        } else {
            VolleyTrigger.setDebuggable(false);
        }
    }

    /**
     * Transitions are found by counting: the first start moves activityCount from 0 to 1 and fires
     * onBackgroundToForeground, the last stop moves it from 1 to 0 and fires
     * onForegroundToBackground. Example: A starts (1, event), B starts (2), A stops (1), B stops
     * (0, event).
     */
    private void registerActivityLifecycleCallbacks() {
        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        // Listeners run before the increment, so activityCount is still 0 inside
                        // their callbacks.
                        if (activityCount == 0) {
                            if (null != mAppListener) {
                                Iterator iterator = mAppListener.keySet().iterator();
                                while (iterator.hasNext()) {
                                    OnAppListener onAppListener = (OnAppListener) iterator.next();
                                    onAppListener.onBackgroundToForeground();
                                }
                            }

                            if (null != mWeakAppListener) {
                                Iterator iterator = mWeakAppListener.keySet().iterator();
                                while (iterator.hasNext()) {
                                    OnAppListener onAppListener = (OnAppListener) iterator.next();
                                    onAppListener.onBackgroundToForeground();
                                }
                            }
                        }
                        activityCount++;
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        mLastPausedActivity = new WeakReference<>(activity);
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        // Decrement comes before the check, so the stop of the last started
                        // activity reaches 0 here.
                        activityCount--;
                        if (activityCount == 0) {

                            // MIUI 上只在可显示悬浮窗时用 CustomToast 提示
                            if( OSUtils.isMIUI() ) {
                                // && binds before ||: on API 23 and up the toast needs overlay
                                // permission, while below 23 canDrawOverlays does not exist and
                                // the toast is always tried.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(mContext) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                    // An IllegalStateException from the toast is caught and
                                    // printed so listeners below are still notified.
                                    try {
                                        CustomToast.makeText(mContext, "应用已切换到后台运行", 0L).show();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // Outside MIUI the notice goes through ToastManager with no
                                // overlay check.
                                ToastManager.show(mContext, "应用已切换到后台运行");
                            }

                            if (null != mAppListener) {
                                Iterator iterator = mAppListener.keySet().iterator();
                                while (iterator.hasNext()) {
                                    OnAppListener onAppListener = (OnAppListener) iterator.next();
                                    onAppListener.onForegroundToBackground();
                                }
                            }

                            if (null != mWeakAppListener) {
                                Iterator iterator = mWeakAppListener.keySet().iterator();
                                while (iterator.hasNext()) {
                                    OnAppListener onAppListener = (OnAppListener) iterator.next();
                                    onAppListener.onForegroundToBackground();
                                }
                            }
                        }
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                }
        );
    }

    /**
     * Removes from the strong map only; a weak listener stays until it is no longer referenced.
     */
    public static void removeOnAppListener(OnAppListener l) {
        if (null == l)
            return;

        getInstance().mAppListener.remove(l);
    }

    public static interface OnAppListener {
        void onBackgroundToForeground();

        void onForegroundToBackground();
    }

    @Override
    public Context getApplicationContext() {
        return mContext;
    }

    public WeakReference<Activity> getLastPausedActivity() {
        return mLastPausedActivity;
    }

    @Override
    public void onCreate(Application application, BaseConfig baseConfig) {
        // Runs before any step below that reads mContext or mBaseConfig.
        super.onCreate(application, baseConfig);
        // Set right away: getNetHelper and the listener methods go through getInstance, and
        // onCreate itself uses getNetHelper below.
        mTaltevoApp = this;
        // 捕捉异常
        CrashHandler.getInstance().init(mContext);

        StaticUtils.init(mContext);
        // Called for its side effect of creating the cache database helper, which onTerminate
        // destroys.
        CacheDBHelper.getInstance(mContext);

        MessageManager.init();
        mThreadPool = new ThreadPool();

        SDKInitializer.initialize(mContext);

        // Volley
        initializeVolley();

        // Installs the default bus with the generated subscriber index, rethrowing subscriber
        // exceptions only in debug; installDefaultEventBus throws if a default bus already exists,
        // so it must precede any EventBus.getDefault() call.
        EventBus.builder().addIndex(new BaseLibEventBusIndex()).throwSubscriberException(mBaseConfig.isDebug()).installDefaultEventBus();

        registerActivityLifecycleCallbacks();
        // Added as a weak listener, but the lambda is held by this object's final field, so it is
        // not collected while the app object lives.
        getNetHelper().addWeakListener(mSyncLogListener);
        // Invoked once by hand with the current state, so logs saved while offline are sent at
        // launch when the device is already connected.
        mSyncLogListener.onStateChange(getNetHelper().isConnected());

        GetUserInfoService.startService(mContext);
        ShakeController.getInstance().setShakeConfig(mContext, SharedPreferenceManager.getShakeConfig(mContext));

        // init zlpay
        ZlPayManager.getInstance().init(mBaseConfig.getRealm(), StaticUtils.getPayServerBase(), mBaseConfig.getZlPayStyle(), mBaseConfig.getZlPayRecord(), mBaseConfig.getApplicationId()).setDebuggable(mBaseConfig.isDebug());
        CrashMonitorManager.init(mContext);
        // Beacon scanning starts only when the config supports it; otherwise the region callbacks
        // above are never registered.
        if (mBaseConfig.isSupportBeacon()) {
            initBeaconManager();
        }

        //初始化stash
        Stash.init(mContext);

        //初始化X5
        try {
            // A failure here is swallowed so push and statistics setup below still run.
            QbSdk.initX5Environment(mContext, null);
        } catch (Exception e) {

        }

        //初始化推送sdk
        ZlPushManager.init();

        //启动统计service
        StatisticsIntentService.startService(getContext(), 0);
    }

    /**
     * Destroys the cache database helper created in onCreate before the base teardown.
     */
    @Override
    public void onTerminate() {
        // close db connections
        CacheDBHelper.destroyInstance();
        super.onTerminate();
    }
}
