package com.taltevo.android.vendor.module.aclink.admin.monitor;

import com.taltevo.aclink.rest.aclink.AclinkExceptionDTO;

/**
 * A row of the exception warning list: a section header (type 0, its text) or a warning (type 1,
 * its dto).
 */
public class WarningItem {
    public int type;
    public String text;
    public AclinkExceptionDTO dto;

    public WarningItem(int type, String text, AclinkExceptionDTO dto) {
        this.type = type;
        this.text = text;
        this.dto = dto;
    }
}
