package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * The reply of the monitor request that parses into it; its payload is added with the screen that
 * reads it.
 */
public class ListExceptionWarningRestResponse extends RestResponseBase {
}
