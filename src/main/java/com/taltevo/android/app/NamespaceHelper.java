package com.taltevo.android.app;

/**
 * Which namespace (customer) the app is built for.
 */
public class NamespaceHelper {

    /** The namespace of the standard app, the one not built for a customer. */
    public static final int NAMESPACE_STANDARD = 0;

    public static boolean isStandard() {
        return TaltevoApp.getBaseConfig().getNamespace() == NAMESPACE_STANDARD;
    }
}
