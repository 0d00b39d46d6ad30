/*
 * Turns a filter command into a stream of one direction's statistics. Setting mCmd makes switchMap
 * drop the previous request and follow the LiveData that DataRepository returns for the new
 * command, and each reply is narrowed by the subclass's direction(). total, authTypeCount and
 * getDataByTime each map that shared stream, so nothing is fetched until one of them is observed.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.taltevo.aclink.rest.aclink.DoorStatisticByTimeDTO;
import com.taltevo.aclink.rest.aclink.FaceRecStaticCommand;
import com.taltevo.aclink.rest.aclink.GetFaceRecStatisticsRestResponse;
import com.taltevo.android.vendor.module.aclink.admin.statistics.DataRepository;

import java.util.List;

/**
 * The face-recognition statistics of one direction (entries or leaves) for the page's filter;
 * setting the command loads them again.
 */
public abstract class FaceRecStatisticsViewModel extends ViewModel {

    private final MutableLiveData<FaceRecStaticCommand> mCmd = new MutableLiveData<>();
    /**
     * Expects every reply to be a GetFaceRecStatisticsRestResponse with a response; a reply of
     * another type throws ClassCastException when the mapping runs.
     */
    final LiveData<GetFaceRecStatisticsRestResponse.Direction> mDirection = Transformations.map(
            Transformations.switchMap(mCmd, DataRepository.INSTANCE::getFaceRecStatistics),
            reply -> direction(((GetFaceRecStatisticsRestResponse) reply).getResponse()));

    /**
     * The command goes in through MutableLiveData.setValue, which must run on the main thread, so
     * the model has to be created there.
     */
    FaceRecStatisticsViewModel(FaceRecStaticCommand cmd) {
        setCmd(cmd);
    }

    abstract GetFaceRecStatisticsRestResponse.Direction direction(GetFaceRecStatisticsRestResponse.Statistics statistics);

    public FaceRecStaticCommand getCmd() {
        return mCmd.getValue();
    }

    public void setCmd(FaceRecStaticCommand cmd) {
        mCmd.setValue(cmd);
    }

    /**
     * Reads the current command, so this throws NullPointerException if the command that was set
     * is null.
     */
    public Byte getTimeAxisType() {
        return getCmd().getTimeAxisType();
    }

    LiveData<Long> total() {
        return Transformations.map(mDirection, d -> d.total);
    }

    /** [regular, temporary, unauthorised] */
    LiveData<Long[]> authTypeCount() {
        return Transformations.map(mDirection, d -> new Long[]{d.commonCount, d.tempCount, d.unauthCount});
    }

    public LiveData<List<DoorStatisticByTimeDTO>> getDataByTime() {
        return Transformations.map(mDirection, d -> d.byTime);
    }
}
