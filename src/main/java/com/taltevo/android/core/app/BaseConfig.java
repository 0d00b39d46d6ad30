/*
 * Holds the build's settings in one process-wide instance. getInstance creates it empty on the
 * first call, the Application fills the build fields through setters that return the instance, so
 * calls chain, and modules read values back through the getters. Fields with no setter keep the
 * initial values declared below.
 */
package com.taltevo.android.core.app;

import android.content.Context;

/**
 * The build's settings, filled once by the Application and handed to every module.
 */
public class BaseConfig {
    private static BaseConfig sInstance;

    private String applicationId;
    private String buildType;
    private boolean debug;
    private int versionCode;
    private String versionName;
    private String gitRevision;
    /**
     * No setter changes the prefix, namespace, realm or the pay, beacon and aclink fields, so
     * their getters return these initial values.
     */
    private String prefix = "/evh";
    private int namespace = 999938;
    private String realm = "taltevo_android";
    private int zlPayStyle = 0;
    private boolean zlPayRecord = true;
    private boolean supportBeacon = false;
    private boolean aclinkWanglong = false;
    private boolean aclinkLingling = false;

    private BaseConfig() {
    }

    /**
     * Synchronized, so threads racing on the first call still share a single instance.
     */
    public static synchronized BaseConfig getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BaseConfig();
        }
        return sInstance;
    }

    /**
     * Each setter returns this, so the Application can write
     * getInstance(context).setApplicationId(id).setDebug(true) in one chain.
     */
    public BaseConfig setApplicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    public BaseConfig setBuildType(String buildType) {
        this.buildType = buildType;
        return this;
    }

    public BaseConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public BaseConfig setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public BaseConfig setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public BaseConfig setGitRevision(String gitRevision) {
        this.gitRevision = gitRevision;
        return this;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public boolean isDebug() {
        return debug;
    }

    /** Path put between the server base and each api path. */
    public String getPrefix() {
        return prefix;
    }

    public int getNamespace() {
        return namespace;
    }

    public String getRealm() {
        return realm;
    }

    public int getZlPayStyle() {
        return zlPayStyle;
    }

    public boolean getZlPayRecord() {
        return zlPayRecord;
    }

    public boolean isSupportBeacon() {
        return supportBeacon;
    }

    /** A build option; the system property taltevo.aclink.wanglong=true turns it on for a run. */
    public boolean isAclinkWanglong() {
        // Boolean.getBoolean compares the property with "true" ignoring case; an unset property
        // counts as false, leaving the build value to decide.
        return aclinkWanglong || Boolean.getBoolean("taltevo.aclink.wanglong");
    }

    public boolean isAclinkLingling() {
        return aclinkLingling;
    }
}
