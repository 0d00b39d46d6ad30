package com.taltevo.aclink.rest.aclink;

import com.taltevo.android.vendor.module.aclink.admin.model.ChooseModel;
import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The entries of a pick list: id and name each (a building floor also has parentId, its building).
 */
public class ListAclinkChooseItemsRestResponse extends RestResponseBase {
    private List<ChooseModel> response;

    public List<ChooseModel> getResponse() {
        return response;
    }
}
