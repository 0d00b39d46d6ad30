/*
 * Carries a single byte id to whoever receives the event; it holds nothing else.
 */
package com.taltevo.android.vendor.module.aclink.admin.event;

/**
 * 选择联动类型
 */
public class ChooseAlidTypeEvent {
    public byte id;

    public ChooseAlidTypeEvent(byte id) {
        this.id = id;
    }
}
