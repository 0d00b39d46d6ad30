/*
 * Sends a page anchor and page size to the face key list path; the reply type,
 * ListFacialRecognitionKeyByUserRestResponse, carries the anchor for the following page.
 */
package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

public class ListFacialRecognitionKeyByUserRequest extends RestRequestBase {

    public ListFacialRecognitionKeyByUserRequest(Context context, ListFacialRecognitionKeyByUserCommand cmd) {
        super(context, cmd);
        setApi("/aclink/listFacialRecognitionKeyByUser");
        setResponseClazz(ListFacialRecognitionKeyByUserRestResponse.class);
    }
}
