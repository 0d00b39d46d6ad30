/*
 * Wraps a list of key authorization info DTOs under the field name object; the list is null until
 * set.
 */
package com.taltevo.android.vendor.module.aclink.userside.model;

import com.taltevo.aclink.rest.aclink.KeyAuthInfoDTO;

import java.util.List;

public class ExtraKeyAuthInfoModel {

    public List<KeyAuthInfoDTO> object;

    public List<KeyAuthInfoDTO> getObject() {
        return object;
    }

    public void setObject(List<KeyAuthInfoDTO> object) {
        this.object = object;
    }
}
