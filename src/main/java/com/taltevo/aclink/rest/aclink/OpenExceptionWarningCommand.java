package com.taltevo.aclink.rest.aclink;

/**
 * Switches the monitor's exception warning on or off.
 */
public class OpenExceptionWarningCommand {
}
