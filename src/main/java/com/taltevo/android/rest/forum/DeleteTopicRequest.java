/*
 * Deletes the forum post the command names through /forum/deleteTopic; the reply is read only as a
 * RestResponseBase, with no payload type of its own.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.DeleteTopicCommand;

public class DeleteTopicRequest extends RestRequestBase {

    public DeleteTopicRequest(Context context, DeleteTopicCommand cmd) {
        super(context, cmd);
        setApi("/forum/deleteTopic");
        setResponseClazz(RestResponseBase.class);
    }
}
