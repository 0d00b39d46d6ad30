package com.taltevo.rest.community;

/**
 * The payload of ListAllBuildingsByKeywordsRestResponse.
 */
public class ListAllBuildingsByKeywordsResponse {
}
