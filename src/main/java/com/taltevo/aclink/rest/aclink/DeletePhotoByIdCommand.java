package com.taltevo.aclink.rest.aclink;

import java.util.List;

/**
 * Asks to delete one of the user's face photos (id), or several (ids).
 */
public class DeletePhotoByIdCommand {

    private Long id;
    private List<Long> ids;

    public void setId(Long id) {
        this.id = id;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }
}
