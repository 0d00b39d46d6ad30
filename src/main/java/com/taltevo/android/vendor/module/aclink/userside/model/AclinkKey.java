/*
 * Holds one page of key results: the anchor for the next page, an error code and two lists. The
 * lists start empty rather than null.
 */
package com.taltevo.android.vendor.module.aclink.userside.model;

import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;

import java.util.ArrayList;
import java.util.List;

public class AclinkKey {
    public Long nextPageAnchor;
    public int errCode;
    public List<AclinkModel> aclinkModels = new ArrayList<>();

    public ArrayList<DoorAuthLiteDTO> doorAuthLiteDTOs = new ArrayList<>();
}
