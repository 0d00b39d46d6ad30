/*
 * Wraps a list of form-title DTOs describing custom fields; the list is null until set.
 */
package com.taltevo.android.vendor.module.aclink.userside.model;

import com.taltevo.aclink.rest.aclink.AclinkFormTitlesDTO;

import java.util.List;

public class ExtraCustomFieldModel {

    public List<AclinkFormTitlesDTO> data;

    public List<AclinkFormTitlesDTO> getData() {
        return data;
    }

    public void setData(List<AclinkFormTitlesDTO> data) {
        this.data = data;
    }
}
