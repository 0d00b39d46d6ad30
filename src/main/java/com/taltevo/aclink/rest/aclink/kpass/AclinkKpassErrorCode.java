/*
 * Declares the kpass error scope name and its numeric error codes.
 */
package com.taltevo.aclink.rest.aclink.kpass;

public interface AclinkKpassErrorCode {

    String SCOPE = "kpass";

    int ERROR_ACLINK_DOOR_EXISTS = 1; //添加门禁，但是门禁已经存在

}
