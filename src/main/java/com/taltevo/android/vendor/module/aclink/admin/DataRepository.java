/*
 * Builds two door-access REST calls and queues them on RestRequestManager with this repository as
 * the second argument: one requests an activation QR for a new door, the other reports a QR
 * activation result. The single instance is created lazily by getInstance. Both callbacks ignore
 * the outcome and return false, so neither method hands a result back to its caller.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.content.Context;

import com.taltevo.aclink.rest.aclink.DoorAccessActivingV2Command;
import com.taltevo.aclink.rest.aclink.GetActivingQrRequest;
import com.taltevo.aclink.rest.aclink.PostQrActiveResultCommand;
import com.taltevo.aclink.rest.aclink.PostQrActiveResultRequest;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;

/**
 * 管理后台数据管理类
 */
public class DataRepository {
    /**
     * Set once by getInstance and reused afterwards.
     */
    public static DataRepository sInstance;

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both passed the first check from each creating one.
     */
    public static DataRepository getInstance() {
        if (sInstance == null) {
            synchronized (DataRepository.class) {
                if (sInstance == null) {
                    sInstance = new DataRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * Copies each argument onto the command unchanged; nulls are passed through as given.
     */
    private void getActivingQr(Context context, String firwareVer, Byte ownerType, Long ownerId, String name, String displayName, Long groupId,
                               String description, String address, Byte communalLevel, Long buildingId, String floorNum, Long addressId){

        DoorAccessActivingV2Command cmd = new DoorAccessActivingV2Command();
        cmd.setFirwareVer(firwareVer);
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setName(name);
        cmd.setDisplayName(displayName);
        cmd.setGroupId(groupId);
        cmd.setDescription(description);
        cmd.setAddress(address);
        cmd.setCommunalLevel(communalLevel);
        cmd.setBuilidngId(buildingId);
        cmd.setFloorNum(floorNum);
        cmd.setAddressId(addressId);
        // Besides the arguments, the command carries the app's namespace and the current user's id
        // taken from the user cache.
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setCreatorUid(UserCacheSupport.get(context).getId());
        RestRequestBase request = new GetActivingQrRequest(context, cmd);
        // Every callback result is discarded, so the response is not read.
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescriptionsFormat) {
                return false;
            }
        });
        // The repository instance is passed with the request as the second argument to addRequest.
        RestRequestManager.addRequest(request.call(), DataRepository.this);
    }

    private void postQrActiveResult(Context context, Long doorId, String hardwareId, Long time, String content){

        // The door id, hardware id, time and content are forwarded as given, with no checks.
        PostQrActiveResultCommand cmd = new PostQrActiveResultCommand();
        cmd.setDoorId(doorId);
        cmd.setHardwareId(hardwareId);
        cmd.setTime(time);
        cmd.setContent(content);
        RestRequestBase request = new PostQrActiveResultRequest(context, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescriptionsFormat) {
                return false;
            }
        });
        // Queued the same way as the activation QR request, again with this repository as the
        // second argument.
        RestRequestManager.addRequest(request.call(), DataRepository.this);
    }
}
