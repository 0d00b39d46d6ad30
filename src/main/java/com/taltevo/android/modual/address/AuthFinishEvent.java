package com.taltevo.android.modual.address;

/**
 * Posted when an address authentication flow is done; the screens it went through close.
 */
public class AuthFinishEvent {
}
