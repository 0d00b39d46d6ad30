/*
 * Maps building kinds to a byte code and a display text, with lookups in both directions that
 * report a miss in different ways.
 */
package com.taltevo.rest.community;

public enum BuildingType {
	ERRORSTYPE((byte)-1, "无效类型"),
	OFFICEBUILDING((byte)0,"写字楼"),
	COMPLEX((byte)1,"综合体"),
	BUSINESS((byte)2,"商业"),
	HOUSE((byte)3,"住宅"),
	OTHER((byte)4,"其他");
    
    public byte code;
    public String desc;
    
    private BuildingType(byte code, String desc) {
        this.code = code;
        this.desc = desc;
    }
    
    /**
     * Scans all constants by code; a null or unmatched code gives null, so callers must check the
     * result.
     */
    public static BuildingType fromCode(Byte code) {
		BuildingType[] values = BuildingType.values();
		if(code != null){
			for(BuildingType type: values){
				if(type.code == code.byteValue()){
	        	return type;
	        }
			}
		}
        return null;
    }
    /**
     * Matches the text exactly; null, empty or unmatched text gives ERRORSTYPE (code -1) and never
     * null.
     */
    public static BuildingType fromDesc(String desc) {
		BuildingType[] values = BuildingType.values();
		if(desc != null && !desc.isEmpty()){
			for(BuildingType type: values){
				if(type.desc.equals(desc)){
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
