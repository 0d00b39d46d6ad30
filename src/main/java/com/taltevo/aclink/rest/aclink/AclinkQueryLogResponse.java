package com.taltevo.aclink.rest.aclink;

import java.util.List;

/**
 * A page of open-door logs; nextPageAnchor is null on the last page.
 */
public class AclinkQueryLogResponse {

    private List<AclinkLogDTO> dtos;
    private Long nextPageAnchor;

    public List<AclinkLogDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<AclinkLogDTO> dtos) {
        this.dtos = dtos;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
