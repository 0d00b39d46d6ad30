package com.taltevo.rest.forum;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

/**
 * Carries the kinds of post in its public response field.
 */
public class ListForumServiceTypesRestResponse extends RestResponseBase {

    public List<ForumServiceTypeDTO> response;

    public List<ForumServiceTypeDTO> getResponse() {
        return response;
    }
}
