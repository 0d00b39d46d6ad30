package com.taltevo.android.modual.workbench;

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType;
import com.taltevo.android.core.app.ModuleApplication;
import com.taltevo.android.preferences.LocalPreferences;

/**
 * The organisation (company) the user works in on the workbench, kept between starts.
 */
public final class WorkbenchHelper {
    private static final String KEY_ORG_ID = "workbench_org_id";
    private static final String KEY_COMPANY_NAME = "workbench_company_name";
    private static final String KEY_OWNER_TYPE = "workbench_owner_type";

    private WorkbenchHelper() {
    }

    /** The current organisation's id; 0 while the user is in none. */
    public static Long getOrgId() {
        String id = LocalPreferences.getString(ModuleApplication.getContext(), KEY_ORG_ID, null);
        return id == null ? 0L : Long.valueOf(id);
    }

    /** Keeps the organisation's id and its name. */
    public static void setOrgId(long orgId, String name) {
        LocalPreferences.saveString(ModuleApplication.getContext(), KEY_ORG_ID, String.valueOf(orgId));
        LocalPreferences.saveString(ModuleApplication.getContext(), KEY_COMPANY_NAME, name == null ? "" : name);
    }

    /** The current organisation's name; "" while the user is in none. */
    public static String getCompanyName() {
        return LocalPreferences.getString(ModuleApplication.getContext(), KEY_COMPANY_NAME, "");
    }

    /**
     * The current organisation: its id, its AclinkValueOwnerType code (an enterprise unless kept
     * otherwise) and its name; null while the user is in none.
     */
    public static Workbench getCurrent() {
        long id = getOrgId();
        if (id == 0L) {
            return null;
        }
        String type = LocalPreferences.getString(ModuleApplication.getContext(), KEY_OWNER_TYPE, null);
        return new Workbench(id, type == null ? AclinkValueOwnerType.ENTERPRISE.getCode() : Byte.valueOf(type),
                getCompanyName());
    }

    public static final class Workbench {
        private final Long id;
        private final Byte type;
        private final String name;

        Workbench(Long id, Byte type, String name) {
            this.id = id;
            this.type = type;
            this.name = name;
        }

        public Long getId() {
            return id;
        }

        public Byte getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
