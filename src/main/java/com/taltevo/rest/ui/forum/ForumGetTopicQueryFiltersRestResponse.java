package com.taltevo.rest.ui.forum;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

/**
 * Carries the forum scopes in its public response field.
 */
public class ForumGetTopicQueryFiltersRestResponse extends RestResponseBase {

    public List<TopicFilterDTO> response;

    public List<TopicFilterDTO> getResponse() {
        return response;
    }
}
