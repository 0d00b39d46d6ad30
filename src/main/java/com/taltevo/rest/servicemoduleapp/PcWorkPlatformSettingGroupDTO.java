package com.taltevo.rest.servicemoduleapp;

/**
 * One group of the PC work platform settings (UpdatePcWorkPlatformSettingCommand).
 */
public class PcWorkPlatformSettingGroupDTO {
}
