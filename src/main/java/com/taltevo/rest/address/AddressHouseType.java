/*
 * Maps each house layout constant to a byte code and a description string, with lookups in both
 * directions. The two lookups miss differently: fromCode returns null for a null or unknown code,
 * while fromDesc returns ERRORSTYPE (code -1) for null, empty or unmatched text.
 */
package com.taltevo.rest.address;

public enum AddressHouseType {
    ERRORSTYPE ((byte)-1, "无效类型"),
    INDEPENDENT_ROOM((byte)0, "独立开间"),

    THREE_ROOMS_TWO_HALLS((byte)1, "三室两厅"),
    THREE_ROOMS_ONE_HALL((byte)2, "三室一厅"),
    TWO_ROOMS_TWO_HALLS((byte)3, "两室两厅"),
    TWO_ROOMS_ONE_HALL((byte) 4,"两室一厅"),
    ONE_ROOM_ONE_HALL((byte) 5,"一室一厅"),
    ONE_ROOM_ONE_BATHROOM((byte) 6,"一室一卫");
    public byte code;
    public String desc;

    AddressHouseType(byte code,String desc){
        this.code = code;
        this.desc = desc;
    }
    /**
     * Unboxes the argument and compares primitive bytes, so Byte 4 yields TWO_ROOMS_ONE_HALL; the
     * first match in declaration order wins.
     */
    public static AddressHouseType fromCode(Byte code){
        if(code!=null) {
            for (AddressHouseType type : AddressHouseType.values()) {
                if (type.getCode() == code.byteValue()) {
                    return type;
                }
            }
        }
        return null;
    }
    public static AddressHouseType fromDesc(String desc){
        if (desc!=null&&!desc.isEmpty()) {
            for (AddressHouseType type : AddressHouseType.values()) {
                // Requires an exact equals match, so text with extra surrounding spaces falls
                // through to ERRORSTYPE.
                if (type.getDesc().equals(desc)) {
                    return type;
                }
            }
        }
        return ERRORSTYPE;
    }
    public byte getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

}
