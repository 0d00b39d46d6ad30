/*
 * Wraps a single ChooseModel so the choice reaches event receivers as one object.
 */
package com.taltevo.android.vendor.module.aclink.admin.event;

import com.taltevo.android.vendor.module.aclink.admin.model.ChooseModel;

public class ChooseEvent {
    public ChooseEvent(ChooseModel chooseModel) {
        this.chooseModel = chooseModel;
    }

    public ChooseModel chooseModel;
}
