package com.taltevo.android.core.app;

import android.app.Application;

/**
 * One module's share of the Application's lifecycle.
 */
public interface IModuleApplication {
    void onCreate(Application application, BaseConfig baseConfig);

    void onLowMemory();

    void onTerminate();
}
