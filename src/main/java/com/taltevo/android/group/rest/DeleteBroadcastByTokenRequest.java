package com.taltevo.android.group.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Deletes one broadcast; the reply carries nothing but the envelope.
 */
public class DeleteBroadcastByTokenRequest extends RestRequestBase {

    public DeleteBroadcastByTokenRequest(Context context, DeleteBroadcastByTokenCommand cmd) {
        super(context, cmd);
        setApi("/group/deleteBroadcastByToken");
    }
}
