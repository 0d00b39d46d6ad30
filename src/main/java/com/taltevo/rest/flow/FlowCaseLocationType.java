package com.taltevo.rest.flow;

/**
 * Where the task lists are opened from: the personal center (only the user's own applications) or the
 * task management module.
 */
public enum FlowCaseLocationType {
    PERSONAL_CENTER("personal_center"),
    TASK_MANAGEMENT("task_management");

    private final String code;

    FlowCaseLocationType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** The location of code; null for null or an unknown code. */
    public static FlowCaseLocationType fromCode(String code) {
        for (FlowCaseLocationType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }
}
