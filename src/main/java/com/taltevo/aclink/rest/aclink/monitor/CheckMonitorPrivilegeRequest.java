/*
 * Builds the monitor privilege-check call: the constructor hands the context and
 * CheckAclinkPrivilegeCommand to RestRequestBase, then sets the endpoint path and
 * CheckMonitorPrivilegeRestResponse as the response class.
 */
package com.taltevo.aclink.rest.aclink.monitor;

import android.content.Context;

import com.taltevo.aclink.rest.aclink.CheckAclinkPrivilegeCommand;
import com.taltevo.aclink.rest.aclink.CheckMonitorPrivilegeRestResponse;
import com.taltevo.android.volley.vendor.RestRequestBase;

public final class CheckMonitorPrivilegeRequest extends RestRequestBase {
    
    public CheckMonitorPrivilegeRequest(Context context, CheckAclinkPrivilegeCommand cmd) {
    super(context, cmd);

     setApi("/aclink/monitor/checkMonitorPrivilege");
     setResponseClazz(CheckMonitorPrivilegeRestResponse.class);
    }

}
