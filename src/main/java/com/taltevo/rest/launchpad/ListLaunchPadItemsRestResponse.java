package com.taltevo.rest.launchpad;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

/**
 * Carries the items in its public response field.
 */
public class ListLaunchPadItemsRestResponse extends RestResponseBase {

    public List<LaunchPadItemDTO> response;

    public List<LaunchPadItemDTO> getResponse() {
        return response;
    }
}
