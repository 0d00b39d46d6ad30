package com.taltevo.android.modual.address.standard;

import com.taltevo.android.core.app.ModuleApplication;
import com.taltevo.android.preferences.LocalPreferences;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's current address (the home within the community); listeners hear when it changes.
 */
public class AddressHelper {

    public interface OnAddressChangedListener {
        void onAddressChanged();
    }

    private static final String KEY_CURRENT = "current_address";
    private static final List<OnAddressChangedListener> sListeners = new CopyOnWriteArrayList<>();

    public static void addAddressListener(OnAddressChangedListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void removeAddressListener(OnAddressChangedListener listener) {
        sListeners.remove(listener);
    }

    /** The current address as stored, or null while the user has none. */
    public static String getCurrent() {
        return LocalPreferences.getString(ModuleApplication.getContext(), KEY_CURRENT, null);
    }
}
