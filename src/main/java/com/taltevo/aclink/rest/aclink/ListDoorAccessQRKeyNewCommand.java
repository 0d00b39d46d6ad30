package com.taltevo.aclink.rest.aclink;

/**
 * Asks for all of the signed-in user's QR keys; the server needs nothing more.
 */
public class ListDoorAccessQRKeyNewCommand {
}
