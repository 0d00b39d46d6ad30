/*
 * Application subclass that fans lifecycle events out to the module applications listed by
 * ModuleManager: onCreate builds a BaseConfig from the BuildConfig constants and hands it to each
 * module, and low-memory and terminate are forwarded too.
 */
package com.taltevo.android.app;

import androidx.multidex.MultiDexApplication;

import com.taltevo.android.core.app.BaseConfig;
import com.taltevo.android.core.app.IModuleApplication;
import com.taltevo.android.core.app.ModuleManager;

import java.util.List;

public class TaltevoApplication extends MultiDexApplication {
    public List<IModuleApplication> mModuleApplications;

    public TaltevoApplication() {
        // Fetched once in the constructor, before onCreate, so every forwarding method walks the
        // same list.
        mModuleApplications = ModuleManager.getModuleApplications();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        BaseConfig baseConfig = BaseConfig.getInstance(getApplicationContext())
                .setApplicationId(BuildConfig.APPLICATION_ID)
                .setBuildType(BuildConfig.BUILD_TYPE)
                .setDebug(BuildConfig.DEBUG)
                .setVersionCode(BuildConfig.VERSION_CODE)
                .setVersionName(BuildConfig.VERSION_NAME)
                .setGitRevision(BuildConfig.GIT_REVISION);

        // Modules run in list order, so one that needs another's setup must be listed after it.
        for (IModuleApplication moduleApplication : mModuleApplications) {
            moduleApplication.onCreate(this, baseConfig);
        }

    }

    @Override
    public void onLowMemory() {
        // Modules hear about low memory before the framework's own handling, as in onTerminate.
        for (IModuleApplication moduleApplication : mModuleApplications) {
            moduleApplication.onLowMemory();
        }
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        for (IModuleApplication moduleApplication : mModuleApplications) {
            moduleApplication.onTerminate();
        }
        super.onTerminate();
    }
}
