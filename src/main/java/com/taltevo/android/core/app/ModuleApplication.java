package com.taltevo.android.core.app;

import android.app.Application;
import android.content.Context;

/**
 * Base of every module. onCreate keeps the Application, its context and the shared config, which the
 * module and the static helpers read afterwards.
 */
public abstract class ModuleApplication implements IModuleApplication {
    protected static BaseConfig mBaseConfig;
    private static Context sContext;

    protected Application mApplication;
    protected Context mContext;

    public static BaseConfig getBaseConfig() {
        return mBaseConfig;
    }

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate(Application application, BaseConfig baseConfig) {
        mApplication = application;
        mContext = application.getApplicationContext();
        sContext = mContext;
        mBaseConfig = baseConfig;
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTerminate() {
    }
}
