package com.taltevo.android.vendor.modual.workflow.event;

import com.taltevo.rest.flow.FlowButtonDTO;

/**
 * Posted when a workflow button's step is confirmed (e.g. by scanning its QR code).
 */
public class WorkflowEvent {
    public final FlowButtonDTO buttonDTO;

    public WorkflowEvent(FlowButtonDTO buttonDTO) {
        this.buttonDTO = buttonDTO;
    }
}
