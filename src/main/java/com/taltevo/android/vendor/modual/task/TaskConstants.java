package com.taltevo.android.vendor.modual.task;

import com.taltevo.rest.flow.FlowCaseLocationType;

/**
 * The task lists.
 */
public class TaskConstants {

    /** A task list: its type (as the server knows it) and its tab name. */
    public enum TaskTab {
        TODO(1, "待办"),
        DONE(2, "已办"),
        APPLY(3, "我的申请");

        private final int type;
        private final String name;

        TaskTab(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        /** Whether the list offers the create-task button: the own applications, in task management. */
        public boolean isShowFab(FlowCaseLocationType locationType) {
            return this == APPLY && locationType == FlowCaseLocationType.TASK_MANAGEMENT;
        }

        public static TaskTab fromType(int type) {
            for (TaskTab tab : values()) {
                if (tab.type == type) {
                    return tab;
                }
            }
            return null;
        }
    }
}
