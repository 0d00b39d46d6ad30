/*
 * Plain holder of public fields with no behavior; each field keeps its Java default until set.
 */
package com.taltevo.android.vendor.module.aclink.admin.model;

public class ActiveModel {
    public String companyName;
    public String enterpriseName;
    public String buildingName;
    public String floorNum;
    public byte ownerType;
    public long ownerId;
    public String companySite;
    public byte alidType;
}
