/*
 * Lists the flow cases the command selects through /flow/listFlowCases; the reply is a
 * ListFlowCasesRestResponse, the same type SearchFlowCasesRequest parses.
 */
package com.taltevo.android.rest.flow;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.ListFlowCasesCommand;
import com.taltevo.rest.flow.ListFlowCasesRestResponse;

public class ListFlowCasesRequest extends RestRequestBase {

    public ListFlowCasesRequest(Context context, ListFlowCasesCommand cmd) {
        super(context, cmd);
        setApi("/flow/listFlowCases");
        setResponseClazz(ListFlowCasesRestResponse.class);
    }
}
