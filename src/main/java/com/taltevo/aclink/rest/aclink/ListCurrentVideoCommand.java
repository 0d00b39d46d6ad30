package com.taltevo.aclink.rest.aclink;

/**
 * Lists the monitor's current camera videos.
 */
public class ListCurrentVideoCommand {
}
