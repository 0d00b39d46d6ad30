/*
 * Lets a ViewModelProvider build OpenDoorStatisticsViewModel with a constructor argument, the
 * filter command held by this factory, which the default no-argument factory cannot pass.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.taltevo.aclink.rest.aclink.AppDoorOpenStaticCommand;

/**
 * Makes the OpenDoorStatisticsViewModel that starts with the page's command.
 */
public class OpenDoorStatisticsViewModelFactory implements ViewModelProvider.Factory {

    private final AppDoorOpenStaticCommand mCmd;

    public OpenDoorStatisticsViewModelFactory(AppDoorOpenStaticCommand cmd) {
        mCmd = cmd;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Whatever class is asked for, an OpenDoorStatisticsViewModel is built, so a request for
        // any other class fails the cast with ClassCastException.
        return modelClass.cast(new OpenDoorStatisticsViewModel(mCmd));
    }
}
