/*
 * Event carrying a door authorization, its list position and whether it belongs to the top group.
 */
package com.taltevo.android.vendor.module.aclink.userside.event;

import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;

public class ChangeEvent {
    public DoorAuthLiteDTO data;
    public boolean isTop;
    public int position;

    public ChangeEvent(DoorAuthLiteDTO data, int position, boolean isTop) {
        this.data = data;
        this.position = position;
        this.isTop = isTop;
    }
}
