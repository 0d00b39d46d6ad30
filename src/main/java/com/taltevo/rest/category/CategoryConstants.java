package com.taltevo.rest.category;

/**
 * Ids of the post categories of the property services.
 */
public class CategoryConstants {
    public static final long CATEGORY_ID_PM_TASK_REPAIR = 1012L;
    public static final long CATEGORY_ID_PM_TASK_ADVICE = 1013L;
}
