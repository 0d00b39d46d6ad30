/*
 * Request payload carrying a namespace id and a list of PC work-platform setting groups, with
 * plain accessors and a JSON toString.
 */
package com.taltevo.rest.servicemoduleapp;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class UpdatePcWorkPlatformSettingCommand {

    public Integer namespaceId;

    /**
     * Names the list's element class explicitly, since the generic argument is erased at runtime.
     */
    @ItemType(PcWorkPlatformSettingGroupDTO.class)
    public List<PcWorkPlatformSettingGroupDTO> pcWorkPlatformSettingGroupDTOS;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public List<PcWorkPlatformSettingGroupDTO> getPcWorkPlatformSettingGroupDTOS() {
        return pcWorkPlatformSettingGroupDTOS;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through here.
     */
    public void setPcWorkPlatformSettingGroupDTOS(List<PcWorkPlatformSettingGroupDTO> pcWorkPlatformSettingGroupDTOS) {
        this.pcWorkPlatformSettingGroupDTOS = pcWorkPlatformSettingGroupDTOS;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
