/*
 * Turns a door-open filter command into the page's statistics. setCmd feeds mCmd, switchMap
 * follows the LiveData that DataRepository returns for the latest command, and each reply is
 * unwrapped to its Statistics. Each public getter maps that one stream to one chart's values and
 * builds a new LiveData on every call, so a page should observe each getter once. Nothing is
 * requested until something observes.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel;

import android.util.SparseArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.taltevo.aclink.rest.aclink.AppDoorOpenStaticCommand;
import com.taltevo.aclink.rest.aclink.DoorStatisticByTimeDTO;
import com.taltevo.aclink.rest.aclink.GetDoorOpenStatisticsRestResponse;
import com.taltevo.android.vendor.module.aclink.admin.statistics.DataRepository;

import java.util.List;

/**
 * The door-open statistics of the page's filter; setting the command loads them again.
 */
public class OpenDoorStatisticsViewModel extends ViewModel {

    private final MutableLiveData<AppDoorOpenStaticCommand> mCmd = new MutableLiveData<>();
    /**
     * Every reply must be a GetDoorOpenStatisticsRestResponse; the getters then read the fields of
     * its response directly.
     */
    private final LiveData<GetDoorOpenStatisticsRestResponse.Statistics> mStatistics = Transformations.map(
            Transformations.switchMap(mCmd, DataRepository.INSTANCE::getDoorOpenStatistics),
            reply -> ((GetDoorOpenStatisticsRestResponse) reply).getResponse());

    /**
     * setValue must run on the main thread, so the model has to be built there.
     */
    public OpenDoorStatisticsViewModel(AppDoorOpenStaticCommand cmd) {
        setCmd(cmd);
    }

    public AppDoorOpenStaticCommand getCmd() {
        return mCmd.getValue();
    }

    public void setCmd(AppDoorOpenStaticCommand cmd) {
        mCmd.setValue(cmd);
    }

    /**
     * Throws NullPointerException while the current command is null.
     */
    public Byte getTimeAxisType() {
        return getCmd().getTimeAxisType();
    }

    public LiveData<Long> getOpenDoorTotalCount() {
        return Transformations.map(mStatistics, s -> s.totalCount);
    }

    /** [regular, temporary] */
    public LiveData<Long[]> getOpenDoorAuthTotalCount() {
        return Transformations.map(mStatistics, s -> new Long[]{s.commonCount, s.tempCount});
    }

    /** [bluetooth, remote, QR scan, face, password] */
    public LiveData<Long[]> getOpenDoorMethodCount() {
        return Transformations.map(mStatistics,
                s -> new Long[]{s.bleCount, s.remoteCount, s.qrCount, s.faceCount, s.passwordCount});
    }

    /** Key 0: the regular opens along the time axis, key 1: the temporary ones. */
    public LiveData<SparseArray<List<DoorStatisticByTimeDTO>>> getOpenDoorDataByTime() {
        // A fresh SparseArray is built for each reply, so observers never share one array between
        // emissions.
        return Transformations.map(mStatistics, s -> {
            SparseArray<List<DoorStatisticByTimeDTO>> lines = new SparseArray<>();
            lines.put(0, s.commonByTime);
            lines.put(1, s.tempByTime);
            return lines;
        });
    }
}
