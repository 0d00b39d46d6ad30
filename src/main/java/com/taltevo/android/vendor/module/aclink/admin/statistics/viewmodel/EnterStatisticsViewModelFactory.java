/*
 * Lets a ViewModelProvider build EnterStatisticsViewModel with a constructor argument, the filter
 * command held by this factory, which the default no-argument factory cannot pass.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.taltevo.aclink.rest.aclink.FaceRecStaticCommand;

/**
 * Makes the EnterStatisticsViewModel that starts with the page's command.
 */
public class EnterStatisticsViewModelFactory implements ViewModelProvider.Factory {

    private final FaceRecStaticCommand mCmd;

    public EnterStatisticsViewModelFactory(FaceRecStaticCommand cmd) {
        mCmd = cmd;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Whatever class is asked for, an EnterStatisticsViewModel is built, so a request for any
        // other class fails the cast with ClassCastException.
        return modelClass.cast(new EnterStatisticsViewModel(mCmd));
    }
}
