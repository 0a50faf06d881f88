package com.example.xcs_android_med.entity;

/**
 * Reply to circle/index/circleViewingPermissions and order/createVIPOrder: the code and message only.
 */
public class JurisdictionEntity {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
