package com.example.xcs_android_med.entity;

/**
 * Reply to the calls that only report an outcome (sign-in points, comments, likes, feedback,
 * family members): the code, the message and a success flag.
 */
public class YesOrNoAddIntegralEntity {

    private int code;
    private String message;
    private boolean success;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
