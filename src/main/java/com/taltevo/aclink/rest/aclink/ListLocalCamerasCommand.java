package com.taltevo.aclink.rest.aclink;

/**
 * Lists the cameras of the local monitor.
 */
public class ListLocalCamerasCommand {
}
