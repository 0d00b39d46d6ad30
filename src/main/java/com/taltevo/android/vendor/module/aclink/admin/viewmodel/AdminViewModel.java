/*
 * Thin ViewModel that null-checks its arguments and forwards each admin door-access call to the
 * AdminDataRepository singleton, returning the LiveData of Resource-wrapped responses the
 * repository hands back; only selectProject assembles its own command.
 */
package com.taltevo.android.vendor.module.aclink.admin.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import com.taltevo.aclink.rest.aclink.ThirdPartActivingCommand;
import com.taltevo.aclink.rest.aclink.ThirdPartCustomConfigCommand;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.vendor.module.aclink.Resource;
import com.taltevo.android.vendor.module.aclink.admin.AdminDataRepository;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community.CommunityFetchType;
import com.taltevo.rest.module.ListUserRelatedProjectByModuleCommand;

public final class AdminViewModel extends ViewModel {

    /**
     * Passes the caller's command through unchanged; a null context or cmd throws before the
     * repository is reached.
     */
    public final MutableLiveData<Resource<RestResponseBase>> thirdPartActiving(Context context, ThirdPartActivingCommand cmd) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cmd, "cmd");
        return AdminDataRepository.INSTANCE.thirdPartActiving(context, cmd);
    }

    /**
     * Takes no command; the repository receives only the context.
     */
    public final MutableLiveData<Resource<RestResponseBase>> getMoredianActiveIntroUrl(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return AdminDataRepository.INSTANCE.getMoredianActiveIntroUrl(context);
    }

    public final MutableLiveData<Resource<RestResponseBase>> getDynamicPwd(Context context, ThirdPartCustomConfigCommand cmd) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cmd, "cmd");
        return AdminDataRepository.INSTANCE.getDynamicPwd(context, cmd);
    }

    /**
     * The ownerId argument is sent as the organization id, and the user id is read from local
     * preferences for the given context rather than passed in.
     */
    public final MutableLiveData<Resource<RestResponseBase>> selectProject(Context context, long ownerId, long moduleId, long appId) {
        Intrinsics.checkNotNullParameter(context, "context");
        ListUserRelatedProjectByModuleCommand cmd = new ListUserRelatedProjectByModuleCommand();
        cmd.setOrganizationId(ownerId);

        cmd.setModuleId(moduleId);
        cmd.setAppId(appId);
        cmd.setUserId(LocalPreferences.getUid(context));
        //只显示园区项目
        cmd.setCommunityFetchType(CommunityFetchType.ONLY_COMMUNITY.getCode());

        return AdminDataRepository.INSTANCE.selectProject(context, cmd);
    }

}
