package com.taltevo.android.vendor.module.aclink.userside.temp;

/**
 * The RSA key the door module keeps in its cache (CacheAccessControl.cacheRsaKey), stored as JSON.
 */
public class RsaKey {
}
