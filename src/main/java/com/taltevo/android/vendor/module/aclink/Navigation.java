/*
 * Maps router paths to screens and actions of the access-control module, with one static handler
 * per group of paths taking the caller's Context and the routed Bundle. The main entry handlers
 * build an AccessCapability from the Bundle's integer flags, cache it as JSON, and then open a
 * home screen. The management and monitoring handlers branch on an owner-type byte and record that
 * type in Stash before starting an activity. The other handlers pass one Bundle value, or none,
 * straight to a target activity or to the remote door-open action.
 */
package com.taltevo.android.vendor.module.aclink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.utils.Stash;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.admin.AccessControlEnterpriseActivity;
import com.taltevo.android.vendor.module.aclink.admin.AclinkChooseSceneActivity;
import com.taltevo.android.vendor.module.aclink.admin.monitor.ModuleType;
import com.taltevo.android.vendor.module.aclink.admin.monitor.MonitorActivity;
import com.taltevo.android.vendor.module.aclink.customization.AccessControlFaceStatusActivity;
import com.taltevo.android.vendor.module.aclink.customization.AccessControlHomeActivity;
import com.taltevo.android.vendor.module.aclink.customization.AccesscontrolActivity;
import com.taltevo.android.vendor.module.aclink.customization.MykeyActivity;
import com.taltevo.android.vendor.module.aclink.customization.ShotFaceActivity;
import com.taltevo.android.vendor.module.aclink.customization.controller.AccessControlRouterAction;
import com.taltevo.android.vendor.module.aclink.customization.model.AccessCapability;
import com.taltevo.android.vendor.module.aclink.customization.utils.CacheAccessControl;
import com.taltevo.android.vendor.module.aclink.develop.AclinkTestActivity;
import com.taltevo.android.vendor.module.aclink.userside.MyNewKeyActivity;
import com.taltevo.android.vendor.module.parkbus.ParkBusActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

public class Navigation {

    /**
     * Each flag is read with Bundle.getInt, so an absent key becomes 0 and counts the same as "not
     * supported".
     */
    @Router(value = {"access-control/main", "access-control/index"}, intParams = {"isSupportSmart", "isSupportQR", "isSupportKeyShowing", "isHighlight", "isSupportFace", "isSupportLongRange", "isSupportCode", "appId"}, stringParams = {"displayName", "doorId","hardwareId"})
    public static void actionAccessControl(Context context, Bundle extras) {

        AccessCapability accessCapability = new AccessCapability();
        accessCapability.setIsSupportQR(extras.getInt("isSupportQR"));
        accessCapability.setIsSupportSmart(extras.getInt("isSupportSmart"));
        accessCapability.setIsShowMyKey(extras.getInt("isSupportKeyShowing"));
        accessCapability.setIsHighlight(extras.getInt("isHighlight"));
        accessCapability.setIsSupportFace(extras.getInt("isSupportFace"));
        accessCapability.setIsSupportLongRange(extras.getInt("isSupportLongRange"));
        accessCapability.setIsSupportCode(extras.getInt("isSupportCode"));
        accessCapability.setAppId(extras.getInt("appId"));


        // The screen opens only if QR or smart opening is enabled; for example, isSupportQR=0 with
        // isSupportSmart=1 still opens it. Face, code and long-range flags alone never make the
        // feature available.
        if (accessCapability.getIsSupportQR() == 0 && accessCapability.getIsSupportSmart() == 0) {
            ToastManager.showToastShort(context, context.getString(R.string.unsupport));
        } else {
            // The capability is cached before the activity starts, so anything reading the cache
            // after launch sees this request's flags rather than a previous one's.
            CacheAccessControl.cacheAccessCapapility(context,GsonHelper.toJson(accessCapability));
            AccessControlHomeActivity.actionActivity(context, extras.getString("displayName"), 2, 0);
        }
    }

    /**
     * Same flow as actionAccessControl, except that isSupportCode is never read and the older
     * AccesscontrolActivity is launched.
     */
    @Router(value = {"access-control/main/old", "access-control/index/old"}, intParams = {"isSupportSmart", "isSupportQR", "isSupportKeyShowing", "isHighlight", "isSupportFace", "isSupportLongRange", "appId"}, stringParams = {"displayName", "doorId","hardwareId"})
    public static void actionAccessControlOld(Context context, Bundle extras) {

        AccessCapability accessCapability = new AccessCapability();
        accessCapability.setIsSupportQR(extras.getInt("isSupportQR"));
        accessCapability.setIsSupportSmart(extras.getInt("isSupportSmart"));
        accessCapability.setIsShowMyKey(extras.getInt("isSupportKeyShowing"));
        accessCapability.setIsHighlight(extras.getInt("isHighlight"));
        accessCapability.setIsSupportFace(extras.getInt("isSupportFace"));
        accessCapability.setIsSupportLongRange(extras.getInt("isSupportLongRange"));
        accessCapability.setAppId(extras.getInt("appId"));


        if (accessCapability.getIsSupportQR() == 0 && accessCapability.getIsSupportSmart() == 0) {
            ToastManager.showToastShort(context, context.getString(R.string.unsupport));
        } else {
            CacheAccessControl.cacheAccessCapapility(context,GsonHelper.toJson(accessCapability));
            AccesscontrolActivity.actionActivity(context, extras.getString("displayName"), 2, 0);
        }
    }

    @Router(value = "access-control/keys", longParams = "appId")
    public static void actionKeys(Context context, Bundle extras) {
        // appId is routed as a long here, unlike the int appId of the main entry, and falls back
        // to 0 when absent.
        MyNewKeyActivity.actionActivity(context, extras.getLong("appId", 0));
    }

    @Router(value = {"access-control/parkbus","community-bus/index"}, stringParams = "displayName")
    public static void actionParkBus(Context context, Bundle extras) {
        ParkBusActivity.actionActivity(context, extras.getString("displayName"));
    }

    @Router(value = {"access-control/mykeys", "access-control1/index"})
    public static void actionMyKeys(Context context, Bundle extras) {
        // Route extras are ignored; the screen always opens with the fixed argument 0.
        MykeyActivity.actionActivity(context,0);
    }

    @Router(value = "face-recognition/home")
    public static void actionShotFacePhoto(Context context, Bundle extras) {
        ShotFaceActivity.actionActivity(context);
    }

    @Router(value = "face-recognition/index", stringParams = "displayName")
    public static void actionFacePhoto(Context context, Bundle extras) {
        AccessControlFaceStatusActivity.actionActivity(context,extras.getString("displayName"));
    }

    @Router(value = {"access-control2/index"}, stringParams = {"displayName","hardwareId"})
    public static void actionRemoteOpenDoor(Context context, Bundle extras) {
        // hardwareId is null if the route omitted it, and it is handed to openDoor unchanged;
        // displayName is declared for the route but not used.
        String hardwareId = extras.getString("hardwareId");
        AccessControlRouterAction.INSTANCE.openDoor(context, hardwareId);
    }

    @Router(value = {"access-control/test"})
    public static void actionAccessControlTest(Context context, Bundle extras) {
        // Plain explicit Intent with no extras; the test screen receives nothing from the route.
        context.startActivity(new Intent(context, AclinkTestActivity.class));
    }

    /**
     * 门禁管理
     */
    @Router(value = {"access-manage/index"}, longParams = {"appId", "moduleId", "organizationId"}, stringParams = {"displayName"}, byteParams = {"ownerType"})
    public static void actionAccessManage(Context context, Bundle extras) {
        // A missing ownerType defaults to the community code, so only an explicit enterprise code
        // selects the enterprise screen.
        byte ownerType = extras.getByte("ownerType", AclinkValueOwnerType.COMMUNITY.getCode());

        if (ownerType == AclinkValueOwnerType.ENTERPRISE.getCode()) {
            Stash.put("ac_owner_type", ownerType);
            AccessControlEnterpriseActivity.actionActivity(context, extras);
        } else {
            // Both the manage and monitor routes send community owners to the same scene chooser
            // with this same Bundle, so this added "type" entry is what tells the two cases apart
            // there.
            extras.putInt("type", ModuleType.MANAGE.getCode());
            // The community branch stores the code's int value under the key, while the enterprise
            // branch stores the byte itself.
            Stash.put("ac_owner_type", AclinkValueOwnerType.COMMUNITY.getCode().intValue());
            AclinkChooseSceneActivity.actionActivity(context, extras);
        }
    }

    /**
     * 门禁实时监控
     */
    @Router(value = {"access-control3/index"}, longParams = {"appId", "moduleId", "organizationId"}, stringParams = {"displayName"}, byteParams = {"ownerType"})
    public static void actionAccessMonitor(Context context, Bundle extras) {
        // As in actionAccessManage, any ownerType other than the enterprise code, including a
        // missing one, takes the community path.
        byte ownerType = extras.getByte("ownerType", AclinkValueOwnerType.COMMUNITY.getCode());
        String string = ownerType + "";
        if (ownerType == AclinkValueOwnerType.ENTERPRISE.getCode()) {
            Stash.put("monitor_owner_type", ownerType);
            MonitorActivity.actionActivity(context, extras);
        } else {
            // MONITOR, not MANAGE, marks the Bundle so the shared scene chooser knows this came
            // from the monitoring route.
            extras.putInt("type", ModuleType.MONITOR.getCode());
            Stash.put("monitor_owner_type", AclinkValueOwnerType.COMMUNITY.getCode().intValue());
            AclinkChooseSceneActivity.actionActivity(context, extras);
        }
    }
}
