package com.taltevo.aclink.rest.aclink;

import java.util.List;

/**
 * A field of the temporary authorisation form; a choice field holds its options in dto.
 */
public class AclinkFormTitlesDTO {

    public Long id;

    public String name;

    public List<AclinkFormTitlesDTO> dto;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AclinkFormTitlesDTO> getDto() {
        return dto;
    }

    public void setDto(List<AclinkFormTitlesDTO> dto) {
        this.dto = dto;
    }
}
