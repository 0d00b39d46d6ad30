/*
 * Describes each kind of document that can be uploaded: a short code, a display name, one or two
 * upload prompts and the parking-request content type it is sent as. fromCode finds a type from
 * its code string.
 */
package com.taltevo.android.vendor.modual.park.apply;

import com.taltevo.android.utils.Utils;
import com.taltevo.rest.parking.ParkingRequestContentType;

public enum  UploadLicenseType {

    /**
     * BUSINESS has an empty tip2, so it carries a single prompt, while each of the others has two.
     */
    BUSINESS("business", "营业执照", "请上传营业执照", "", ParkingRequestContentType.BUSINESS_LICENSE),
    IDENTITY("identity", "身份证", "请上传身份证正面照", "请上传身份证反面照", ParkingRequestContentType.ID_CARD),
    DRIVING("driving", "行驶证", "请上传行驶证主页照", "请上传行驶证副页照", ParkingRequestContentType.TRAVEL_LICENSE),
    DRIVER("driver", "驾驶证", "请上传驾驶证主页照", "请上传驾驶证副页照", ParkingRequestContentType.DRIVING_LICENSE);

    public String code;
    public String name;
    public String tip1;
    public String tip2;
    public ParkingRequestContentType contentType;

    UploadLicenseType(String code, String name, String tip1, String tip2, ParkingRequestContentType contentType) {
        this.code = code;
        this.name = name;
        this.tip1 = tip1;
        this.tip2 = tip2;
        this.contentType = contentType;
    }

    /**
     * Matching is exact and case-sensitive: "identity" gives IDENTITY, while "Identity", an
     * unknown code, or a code that Utils.isNullString rejects gives null.
     */
    public static UploadLicenseType fromCode(String code) {
        if(!Utils.isNullString(code)) {
            for(UploadLicenseType type : UploadLicenseType.values()) {
                if(code.equals(type.code)) {
                    return type;
                }
            }
        }
        return null;
    }

    public ParkingRequestContentType getContentType() {
        return contentType;
    }

    public String getName() {
        return name;
    }

    public String getTip1() {
        return tip1;
    }

    public String getTip2() {
        return tip2;
    }
}
