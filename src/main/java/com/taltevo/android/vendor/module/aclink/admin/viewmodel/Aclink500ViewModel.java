/*
 * Turns door-controller parameters into request commands and forwards them to the
 * Aclink500DataRepository singleton, which returns LiveData carrying a Resource-wrapped REST
 * response. An instance initializer first picks the owner from a stashed owner-type code: either
 * the workbench organization or the community scene owner. Only the activation call reads that
 * owner, and it writes it into its command along with the app namespace and the cached user's id.
 * The check and config calls send just a serial number and a door number, and the reset and
 * static-URL calls send only the context.
 */
package com.taltevo.android.vendor.module.aclink.admin.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType;
import com.taltevo.aclink.rest.aclink.DoorAccessActivingV2Command;
import com.taltevo.aclink.rest.aclink.weigen.BaseWeigenCommand;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.core.app.BaseConfig;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.utils.Stash;
import com.taltevo.android.vendor.module.aclink.Resource;
import com.taltevo.android.vendor.module.aclink.admin.Aclink500DataRepository;
import com.taltevo.android.vendor.module.aclink.admin.common.TypeConst;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.UserInfo;

public final class Aclink500ViewModel extends ViewModel {

    /**
     * These are the enterprise defaults. They stay in effect when the stashed code maps to no
     * owner type, or to a type the switch below does not list.
     */
    public Long mOwnerId = WorkbenchHelper.getOrgId();
    public Byte mOwnerType = AclinkValueOwnerType.ENTERPRISE.getCode();

    {
        // When no "ac_owner_type" is stored, the enterprise code is used, so the default path
        // reads the same organization id again. The stored int is narrowed to a byte before the
        // lookup.
        AclinkValueOwnerType aclinkOwnerType = AclinkValueOwnerType.fromCode(
                (byte) Stash.getInt("ac_owner_type", AclinkValueOwnerType.ENTERPRISE.getCode()));
        if (aclinkOwnerType != null) {
            switch (aclinkOwnerType) {
                case ENTERPRISE:
                    mOwnerId = WorkbenchHelper.getOrgId();
                    mOwnerType = AclinkValueOwnerType.ENTERPRISE.getCode();
                    break;
                case COMMUNITY:
                    // Reads the static TypeConst.sceneModel, which must already be set when a
                    // community-owned instance is constructed; otherwise this dereference throws.
                    mOwnerId = TypeConst.sceneModel.getOwnerId();
                    mOwnerType = AclinkValueOwnerType.COMMUNITY.getCode();
                    break;
            }
        }
    }

    /**
     * checkWeigen and configWeigen build the same command from sn and doorNo and differ only in
     * which repository call receives it.
     */
    public final MutableLiveData<Resource<RestResponseBase>> checkWeigen(Context context, int sn, byte doorNo) {
        Intrinsics.checkNotNullParameter(context, "context");
        BaseWeigenCommand cmd = new BaseWeigenCommand();
        cmd.setSn(sn);
        cmd.setDoorNo(doorNo);
        return Aclink500DataRepository.INSTANCE.checkWeigen(context, cmd);
    }

    public final MutableLiveData<Resource<RestResponseBase>> configWeigen(Context context, int sn, byte doorNo) {
        Intrinsics.checkNotNullParameter(context, "context");
        BaseWeigenCommand cmd = new BaseWeigenCommand();
        cmd.setSn(sn);
        cmd.setDoorNo(doorNo);
        return Aclink500DataRepository.INSTANCE.configWeigen(context, cmd);
    }

    /**
     * Builds the activation command from the owner chosen at construction, so a change to the
     * stashed owner type after this ViewModel exists is not picked up.
     */
    public final MutableLiveData<Resource<RestResponseBase>> activeWeigen(Context context, String hardwareId, String name, String description, String address, Long buildingId, String floorNum,
                                                                             Long addressId, byte doorNo) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(hardwareId, "hardwareId");
        Intrinsics.checkNotNullParameter(name, "name");

        DoorAccessActivingV2Command cmd = new DoorAccessActivingV2Command();
        cmd.setHardwareId(hardwareId);
        cmd.setOwnerType(mOwnerType);
        cmd.setOwnerId(mOwnerId);
        cmd.setName(name);
        cmd.setDisplayName(name);
        // Only context, hardwareId and name are null-checked. The optional text fields are copied
        // only when non-blank, and the ids only when non-null, so an empty description or a null
        // buildingId leaves that field unset on the command.
        if (!(description == null || StringsKt.isBlank(description)))
            cmd.setDescription(description);
        if (!(address == null || StringsKt.isBlank(address)))
            cmd.setAddress(address);
        if (buildingId != null)
            cmd.setBuilidngId(buildingId);
        if (!(floorNum == null || StringsKt.isBlank(floorNum)))
            cmd.setFloorNum(floorNum);
        if (addressId != null)
            cmd.setAddressId(addressId);
        // The namespace comes from the app-wide config and the creator id from the user cached for
        // this context. Both are checked for null and throw if absent.
        BaseConfig baseConfig = TaltevoApp.getBaseConfig();
        Intrinsics.checkNotNullExpressionValue(baseConfig, "TaltevoApp.getBaseConfig()");
        cmd.setNamespaceId(baseConfig.getNamespace());
        UserInfo userInfo = UserCacheSupport.get(context);
        Intrinsics.checkNotNullExpressionValue(userInfo, "UserCacheSupport.get(context)");
        cmd.setCreatorUid(userInfo.getId());
        cmd.setDoorNo(doorNo);

        return Aclink500DataRepository.INSTANCE.activeWeigen(context, cmd);
    }


    public final MutableLiveData<Resource<RestResponseBase>> resetWeigen(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return Aclink500DataRepository.INSTANCE.resetWeigen(context);
    }

    public final MutableLiveData<Resource<RestResponseBase>> staticUrlWeigen(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return Aclink500DataRepository.INSTANCE.staticUrlWeigen(context);
    }

}
