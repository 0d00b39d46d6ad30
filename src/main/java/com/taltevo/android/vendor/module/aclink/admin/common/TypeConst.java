/*
 * Static state for the whole process: the two owner type codes, the currently selected type and
 * the current scene.
 */
package com.taltevo.android.vendor.module.aclink.admin.common;

import com.taltevo.android.vendor.module.aclink.admin.model.SceneModel;

public class TypeConst {

    public static final byte TYPE_COMMUNITY = 0;
    public static final byte TYPE_ORG = 1;
    /**
     * Any int is accepted; nothing limits it to TYPE_COMMUNITY or TYPE_ORG.
     */
    public static int curType;
    public static SceneModel sceneModel;
}
