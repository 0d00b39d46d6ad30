/*
 * Wraps a ListAllBuildingsByKeywordsResponse as the payload of a REST response; the field is
 * public, so it can be reached without the accessors.
 */
package com.taltevo.rest.community;

import com.taltevo.rest.RestResponseBase;

public class ListAllBuildingsByKeywordsRestResponse extends RestResponseBase{
    
	public ListAllBuildingsByKeywordsResponse response;

    public ListAllBuildingsByKeywordsResponse getResponse() {
        return response;
    }

    public void setResponse(ListAllBuildingsByKeywordsResponse response) {
        this.response = response;
    }

   
}
