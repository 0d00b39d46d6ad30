package com.taltevo.rest.launchpad;

import com.taltevo.rest.RestResponseBase;

/**
 * Carries the layout in its public response field.
 */
public class GetLaunchPadLayoutRestResponse extends RestResponseBase {

    public LaunchPadLayoutDTO response;

    public LaunchPadLayoutDTO getResponse() {
        return response;
    }
}
