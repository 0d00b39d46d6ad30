package com.taltevo.android.modual.workbench;

import com.taltevo.android.core.app.ModuleApplication;
import com.taltevo.android.preferences.LocalPreferences;

/**
 * The organisation (company) the user works in on the workbench, kept between starts.
 */
public final class WorkbenchHelper {
    private static final String KEY_ORG_ID = "workbench_org_id";
    private static final String KEY_COMPANY_NAME = "workbench_company_name";

    private WorkbenchHelper() {
    }

    /** The current organisation's id; 0 while the user is in none. */
    public static Long getOrgId() {
        String id = LocalPreferences.getString(ModuleApplication.getContext(), KEY_ORG_ID, null);
        return id == null ? 0L : Long.valueOf(id);
    }

    /** The current organisation's name; "" while the user is in none. */
    public static String getCompanyName() {
        return LocalPreferences.getString(ModuleApplication.getContext(), KEY_COMPANY_NAME, "");
    }
}
