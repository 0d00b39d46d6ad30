/*
 * Binds the shared face-recognition statistics model to the leaves half of each reply: direction()
 * selects statistics.leave, and the two getters expose its total and its [regular, temporary,
 * unauthorised] counts. Each getter call builds a new mapped LiveData from that one stream.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel;

import androidx.lifecycle.LiveData;

import com.taltevo.aclink.rest.aclink.FaceRecStaticCommand;
import com.taltevo.aclink.rest.aclink.GetFaceRecStatisticsRestResponse;

/**
 * The leave statistics of the leave page's filter.
 */
public class LeaveStatisticsViewModel extends FaceRecStatisticsViewModel {

    public LeaveStatisticsViewModel(FaceRecStaticCommand cmd) {
        super(cmd);
    }

    @Override
    GetFaceRecStatisticsRestResponse.Direction direction(GetFaceRecStatisticsRestResponse.Statistics statistics) {
        return statistics.leave;
    }

    public LiveData<Long> getLeaveTotal() {
        return total();
    }

    public LiveData<Long[]> getLeaveAuthTypeCount() {
        return authTypeCount();
    }
}
