/*
 * Registers the access-control, bus, face-recognition and key routes with Router. Each route is
 * bound to a MethodInvoker that forwards the context and bundle to one Navigation action. Each
 * route group gets its own ExtraTypes, which is handed the bundle key names to treat as int, long
 * or byte extras. Routes in the same group share one ExtraTypes instance, so a page's main and
 * index aliases accept the same keys. Every group sets a null transfer.
 */
package com.taltevo.android.router;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.vendor.module.aclink.Navigation;

public class RouterMapping extends BaseRouterMapping {

    @Override
    public void map() {
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Comma-joined key names, split below into an array of eight int keys running from
        // isSupportSmart to appId.
        String intExtraStr = "isSupportSmart"
                + ",isSupportQR"        //是否支持二维码
                + ",isSupportKeyShowing"
                + ",isHighlight"
                + ",isSupportFace"        //是否支持人脸识别
                + ",isSupportLongRange"   // 是否支持远程开门
                + ",isSupportCode"
                + ",appId";
        extraTypes.setIntExtra(intExtraStr.split(","));
        // The main and index paths share this ExtraTypes, and both open
        // Navigation.actionAccessControl.
        Router.map("access-control/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                Navigation.actionAccessControl(context, bundle);
            }
        }, extraTypes);

        Router.map("access-control/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                Navigation.actionAccessControl(context, bundle);
            }
        }, extraTypes);


        // The old pages get a fresh ExtraTypes, so editing their key list leaves the newer routes
        // unchanged.
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // These are the newer routes' keys without isSupportCode, which gives seven int keys in
        // all.
        intExtraStr = "isSupportSmart"
                + ",isSupportQR"        //是否支持二维码
                + ",isSupportKeyShowing"
                + ",isHighlight"
                + ",isSupportFace"        //是否支持人脸识别
                + ",isSupportLongRange"   // 是否支持远程开门
                + ",appId";
        extraTypes.setIntExtra(intExtraStr.split(","));
        Router.map("access-control/main/old", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                Navigation.actionAccessControlOld(context, bundle);
            }
        }, extraTypes);

        Router.map("access-control/index/old", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                Navigation.actionAccessControlOld(context, bundle);
            }
        }, extraTypes);

        // The park bus and community bus routes share an ExtraTypes that declares no typed keys.
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("access-control/parkbus", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                Navigation.actionParkBus(context, bundle);
            }
        }, extraTypes);

        Router.map("community-bus/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                Navigation.actionParkBus(context, bundle);
            }
        }, extraTypes);

        // The remote door, face photo, face capture and test routes each get their own empty
        // ExtraTypes.
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("access-control2/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                Navigation.actionRemoteOpenDoor(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("face-recognition/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                Navigation.actionFacePhoto(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("face-recognition/home", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                Navigation.actionShotFacePhoto(context, bundle);
            }
        }, extraTypes);

        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("access-control/test", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                Navigation.actionAccessControlTest(context, bundle);
            }
        }, extraTypes);

        // 门禁管理
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Here appId, moduleId and organizationId are declared as long, whereas the access-control
        // routes above list appId among their int keys.
        String longExtraStr = "appId"
                + ",moduleId"
                + ",organizationId";
        extraTypes.setLongExtra(longExtraStr.split(","));
        // Splitting a single name on commas still yields a one-element array, ownerType, because
        // the setter takes an array.
        String byteExtraStr = "ownerType";
        extraTypes.setByteExtra(byteExtraStr.split(","));
        Router.map("access-manage/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                Navigation.actionAccessManage(context, bundle);
            }
        }, extraTypes);

        // 实时监控
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Monitoring declares the same long and byte keys as access management, but in its own
        // ExtraTypes object.
        longExtraStr = "appId"
                + ",moduleId"
                + ",organizationId";
        extraTypes.setLongExtra(longExtraStr.split(","));
        byteExtraStr = "ownerType";
        extraTypes.setByteExtra(byteExtraStr.split(","));
        Router.map("access-control3/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                Navigation.actionAccessMonitor(context, bundle);
            }
        }, extraTypes);

        // 我的钥匙
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Both mykeys and access-control1/index open Navigation.actionMyKeys, sharing one empty
        // ExtraTypes.
        Router.map("access-control/mykeys", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                Navigation.actionMyKeys(context, bundle);
            }
        }, extraTypes);
        Router.map("access-control1/index", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                Navigation.actionMyKeys(context, bundle);
            }
        }, extraTypes);

        // 钥匙列表
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // The key list route declares only appId, typed as long.
        String longExtra = "appId";
        extraTypes.setLongExtra(longExtra.split(","));
        Router.map("access-control/keys", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                Navigation.actionKeys(context, bundle);
            }
        }, extraTypes);
    }
}
