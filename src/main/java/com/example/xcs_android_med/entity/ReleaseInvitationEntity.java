package com.example.xcs_android_med.entity;

/**
 * Reply to circle/index/publishPointsPost and adminVerification: the code and message only.
 */
public class ReleaseInvitationEntity {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
