/*
 * Four states: success, error, loading and quit.
 */
package com.taltevo.android.vendor.module.aclink;

public enum Status {
    SUCCESS, ERROR, LOADING, QUIT
}
