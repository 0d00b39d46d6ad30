/*
 * Creates a flow case from the command through /flow/createFlowCase; unlike its sibling requests,
 * it sets no response class.
 */
package com.taltevo.android.rest.flow;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.CreateFlowCaseCommand;

public class CreateFlowCaseRequest extends RestRequestBase {

    public CreateFlowCaseRequest(Context context, CreateFlowCaseCommand cmd) {
        super(context, cmd);
        setApi("/flow/createFlowCase");
    }
}
