package com.taltevo.rest.community;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

/**
 * Carries the communities in its public response field.
 */
public class ListCommunitiesRestResponse extends RestResponseBase {

    public List<CommunityDTO> response;

    public List<CommunityDTO> getResponse() {
        return response;
    }
}
