package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

/**
 * Carries the tasks in its public response field.
 */
public class ListFlowCasesRestResponse extends RestResponseBase {

    public List<FlowCaseDTO> response;

    public List<FlowCaseDTO> getResponse() {
        return response;
    }
}
