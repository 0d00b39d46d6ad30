package com.taltevo.aclink.rest.aclink.weigen;

import com.taltevo.rest.RestResponseBase;

/**
 * The reply of the Weigen request that parses into it; its payload is added with the screen that
 * reads it.
 */
public class ConfigWeigenRestResponse extends RestResponseBase {
}
