/*
 * Wraps a ThirdPartCustomConfigResponse privately; the config code is read through
 * getResponse().getResult(), and either step can be null.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * The reply of ThirdPartCustomConfigRequest.
 */
public class ThirdPartCustomConfigRestResponse extends RestResponseBase {
    private ThirdPartCustomConfigResponse response;

    public ThirdPartCustomConfigResponse getResponse() {
        return response;
    }
}
