package com.taltevo.aclink.rest.aclink.weigen;

/**
 * Names one passage of a Weigen controller: its serial number and door number.
 */
public class BaseWeigenCommand {

    public Integer sn;

    public Byte doorNo;

    public Integer getSn() {
        return sn;
    }

    public void setSn(Integer sn) {
        this.sn = sn;
    }

    public Byte getDoorNo() {
        return doorNo;
    }

    public void setDoorNo(Byte doorNo) {
        this.doorNo = doorNo;
    }
}
