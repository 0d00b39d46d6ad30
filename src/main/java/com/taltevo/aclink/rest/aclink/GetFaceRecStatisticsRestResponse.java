package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The face-recognition statistics of a FaceRecStaticCommand, for the entries and for the leaves.
 */
public class GetFaceRecStatisticsRestResponse extends RestResponseBase {
    public Statistics response;

    public Statistics getResponse() {
        return response;
    }

    public static class Statistics {
        public Direction enter;
        public Direction leave;
    }

    /** The passes of one direction: total, by authorisation, and along the time axis. */
    public static class Direction {
        public Long total;
        public Long commonCount;
        public Long tempCount;
        public Long unauthCount;
        public List<DoorStatisticByTimeDTO> byTime;
    }
}
