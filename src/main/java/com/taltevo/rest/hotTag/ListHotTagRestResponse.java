package com.taltevo.rest.hotTag;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

/**
 * Carries the hot tags in its public response field.
 */
public class ListHotTagRestResponse extends RestResponseBase {

    public List<TagDTO> response;

    public List<TagDTO> getResponse() {
        return response;
    }
}
