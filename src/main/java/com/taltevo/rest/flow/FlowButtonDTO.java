package com.taltevo.rest.flow;

/**
 * A button of a workflow step, passed on as JSON to the screen that carries it out.
 */
public class FlowButtonDTO {
}
