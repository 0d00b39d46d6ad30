package com.taltevo.android.modual.address.standard;

import com.taltevo.android.core.app.ModuleApplication;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The community the user has picked as the current one, kept between starts; listeners hear when
 * it changes.
 */
public final class CommunityHelper {
    private static final String KEY_CURRENT = "current_community";
    private static final List<OnCommunityChangedListener> sListeners = new ArrayList<>();

    public interface OnCommunityChangedListener {
        void onCommunityChanged();
    }

    private CommunityHelper() {
    }

    /** The current community, or null while none is picked. */
    public static CommunityModel getCurrent() {
        String json = LocalPreferences.getString(ModuleApplication.getContext(), KEY_CURRENT, null);
        return json == null ? null : GsonHelper.fromJson(json, CommunityModel.class);
    }

    public static void setCurrent(CommunityModel community) {
        LocalPreferences.saveString(ModuleApplication.getContext(), KEY_CURRENT, community == null ? null : GsonHelper.toJson(community));
        for (OnCommunityChangedListener listener : new ArrayList<>(sListeners)) {
            listener.onCommunityChanged();
        }
    }

    /** The current community's id; 0 while none is picked. */
    public static Long getCommunityId() {
        CommunityModel current = getCurrent();
        return current == null || current.getId() == null ? 0L : current.getId();
    }

    /** The current community's name; "" while none is picked. */
    public static String getCommunityName() {
        CommunityModel current = getCurrent();
        return current == null || current.getName() == null ? "" : current.getName();
    }

    public static void addOnCommunityChangedListener(OnCommunityChangedListener listener) {
        if (!sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void removeOnCommunityChangedListener(OnCommunityChangedListener listener) {
        sListeners.remove(listener);
    }
}
