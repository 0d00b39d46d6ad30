package com.taltevo.android.vendor.module.aclink;

import android.app.Activity;

import com.taltevo.aclink.rest.aclink.DeletePhotoByIdCommand;
import com.taltevo.aclink.rest.aclink.DeletePhotoByIdRequest;
import com.taltevo.aclink.rest.aclink.ListDoorAccessByGroupIdCommand;
import com.taltevo.aclink.rest.aclink.ListDoorAccessByGroupIdRequest;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserRequest;
import com.taltevo.aclink.rest.aclink.ListUserAuthCommand;
import com.taltevo.aclink.rest.aclink.ListUserAuthRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * The door module's requests, sent through the screen that owns the handler; each request carries
 * the id its screen tells it apart by.
 */
public abstract class AclinkHandler extends RequestHandler {
    public static final int LIST_USER_AUTH = 9;
    public static final int LIST_FACIAL_RECOGNITION_PHOTO_BY_USER = 1000;
    public static final int DELETE_PHOTO_BY_ID = 1001;
    public static final int LIST_DOOR_ACCESS_BY_GROUP_ID = 1005;

    public AclinkHandler(Activity activity) {
        super(activity);
    }

    /** The user's keys whose door, company or project name holds the keyword. */
    public void listAesUserKeyByUser(String keyword) {
        ListUserAuthCommand cmd = new ListUserAuthCommand();
        cmd.setKeyword(keyword);
        send(new ListUserAuthRequest(getActivity(), cmd), LIST_USER_AUTH);
    }

    /** The current user's face photos. */
    public void listFacialRecognitionPhotoByUser() {
        send(new ListFacialRecognitionPhotoByUserRequest(getActivity()), LIST_FACIAL_RECOGNITION_PHOTO_BY_USER);
    }

    /** Deletes one of the user's face photos; the reply is its AclinkPhotoStatus code (ByteRestResponse). */
    public void deletePhotoById(Long photoId) {
        DeletePhotoByIdCommand cmd = new DeletePhotoByIdCommand();
        cmd.setId(photoId);
        send(new DeletePhotoByIdRequest(getActivity(), cmd), DELETE_PHOTO_BY_ID);
    }

    /** The doors of a door group (a key's doorId) and the group owner's name. */
    public void listDoorAccessByGroupId(Long groupId) {
        ListDoorAccessByGroupIdCommand cmd = new ListDoorAccessByGroupIdCommand();
        cmd.setGroupId(groupId);
        send(new ListDoorAccessByGroupIdRequest(getActivity(), cmd), LIST_DOOR_ACCESS_BY_GROUP_ID);
    }

    private void send(RestRequestBase request, int id) {
        request.setId(id);
        request.setRestCallback(this);
        call(request.call());
    }
}
