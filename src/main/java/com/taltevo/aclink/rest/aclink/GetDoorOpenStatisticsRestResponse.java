package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The door-open statistics of an AppDoorOpenStaticCommand: the total, the counts by
 * authorisation and by open method, and the regular and temporary opens along the time axis.
 */
public class GetDoorOpenStatisticsRestResponse extends RestResponseBase {
    public Statistics response;

    public Statistics getResponse() {
        return response;
    }

    public static class Statistics {
        public Long totalCount;
        public Long commonCount;
        public Long tempCount;
        public Long bleCount;
        public Long remoteCount;
        public Long qrCount;
        public Long faceCount;
        public Long passwordCount;
        public List<DoorStatisticByTimeDTO> commonByTime;
        public List<DoorStatisticByTimeDTO> tempByTime;
    }
}
