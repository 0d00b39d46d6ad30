package com.taltevo.android.vendor.module.aclink.admin.monitor;

/**
 * What the scene chooser opens for the chosen community or company: door management or monitoring.
 * Travels as the int extra "type".
 */
public enum ModuleType {
    MANAGE(0), MONITOR(1);

    private final int code;

    ModuleType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
