/*
 * Searches flow cases through /flow/searchFlowCases; the reply is parsed as a
 * ListFlowCasesRestResponse, so search results can be handled the same way as a plain list.
 */
package com.taltevo.android.rest.flow;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.ListFlowCasesRestResponse;
import com.taltevo.rest.flow.SearchFlowCasesCommand;

public class SearchFlowCasesRequest extends RestRequestBase {

    public SearchFlowCasesRequest(Context context, SearchFlowCasesCommand cmd) {
        super(context, cmd);
        setApi("/flow/searchFlowCases");
        setResponseClazz(ListFlowCasesRestResponse.class);
    }
}
