/*
 * Binds the shared face-recognition statistics model to the entries half of each reply:
 * direction() selects statistics.enter, and the two getters expose its total and its [regular,
 * temporary, unauthorised] counts. Each getter call builds a new mapped LiveData from that one
 * stream.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel;

import androidx.lifecycle.LiveData;

import com.taltevo.aclink.rest.aclink.FaceRecStaticCommand;
import com.taltevo.aclink.rest.aclink.GetFaceRecStatisticsRestResponse;

/**
 * The enter statistics of the enter page's filter.
 */
public class EnterStatisticsViewModel extends FaceRecStatisticsViewModel {

    public EnterStatisticsViewModel(FaceRecStaticCommand cmd) {
        super(cmd);
    }

    @Override
    GetFaceRecStatisticsRestResponse.Direction direction(GetFaceRecStatisticsRestResponse.Statistics statistics) {
        return statistics.enter;
    }

    public LiveData<Long> getEnterTotal() {
        return total();
    }

    public LiveData<Long[]> getEnterAuthTypeCount() {
        return authTypeCount();
    }
}
