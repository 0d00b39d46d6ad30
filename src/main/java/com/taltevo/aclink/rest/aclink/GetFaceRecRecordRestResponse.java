package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * A page of face-recognition records, newest first; nextPageAnchor is null on the last page.
 */
public class GetFaceRecRecordRestResponse extends RestResponseBase {
    public Page response;

    public Page getResponse() {
        return response;
    }

    public static class Page {
        public List<FaceRecRecordDTO> records;
        public Long nextPageAnchor;
    }
}
