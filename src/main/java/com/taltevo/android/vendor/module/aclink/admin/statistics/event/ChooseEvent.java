/*
 * Event object that pairs a chosen ChooseModel with an Integer position, through plain getters and
 * setters.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.event;

import com.taltevo.android.vendor.module.aclink.admin.model.ChooseModel;

public final class ChooseEvent {

    public ChooseModel chooseModel;
    /**
     * Boxed, so a caller may set null, but it starts at 0 when never set.
     */
    public Integer position = 0;

    public final ChooseModel getChooseModel() {
        return this.chooseModel;
    }

    public final void setChooseModel(ChooseModel chooseModel) {
        this.chooseModel = chooseModel;
    }

    public final Integer getPosition() {
        return this.position;
    }

    public final void setPosition(Integer position) {
        this.position = position;
    }
}
