package com.taltevo.android.core.app;

import com.taltevo.android.app.TaltevoApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The modules the app starts, in start order. The base module comes first.
 */
public class ModuleManager {

    public static List<IModuleApplication> getModuleApplications() {
        List<IModuleApplication> modules = new ArrayList<>();
        modules.add(new TaltevoApp());
        return modules;
    }
}
