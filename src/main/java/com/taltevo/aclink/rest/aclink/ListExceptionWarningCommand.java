package com.taltevo.aclink.rest.aclink;

/**
 * Lists the monitor's exception warnings.
 */
public class ListExceptionWarningCommand {
}
