/*
 * Empty marker event; only its type carries the signal.
 */
package com.taltevo.android.vendor.module.aclink.userside.event;

public class UpdateEvent {
}
