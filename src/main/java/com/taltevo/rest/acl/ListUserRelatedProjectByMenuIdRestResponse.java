package com.taltevo.rest.acl;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

/**
 * Carries the projects the user manages in a module in its public response field.
 */
public class ListUserRelatedProjectByMenuIdRestResponse extends RestResponseBase {

    public List<ProjectDTO> response;

    public List<ProjectDTO> getResponse() {
        return response;
    }
}
