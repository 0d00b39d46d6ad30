package com.taltevo.android.vendor.module.aclink;

import android.app.Activity;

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

    private void send(RestRequestBase request, int id) {
        request.setId(id);
        request.setRestCallback(this);
        call(request.call());
    }
}
