/*
 * Sends an UpdateShakeOpenDoorCommand to the server path "/user/updateShakeOpenDoor", which is set
 * on the RestRequestBase right after the context and command are handed to it.
 */
package com.taltevo.android.vendor.main.fragment.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.UpdateShakeOpenDoorCommand;

/**
 * Saves the user's shake-to-open setting on the server.
 */
public class UpdateShakeOpenDoorRequest extends RestRequestBase {

    public UpdateShakeOpenDoorRequest(Context context, UpdateShakeOpenDoorCommand cmd) {
        super(context, cmd);
        setApi("/user/updateShakeOpenDoor");
    }
}
