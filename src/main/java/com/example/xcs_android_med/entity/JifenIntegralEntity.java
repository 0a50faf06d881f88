package com.example.xcs_android_med.entity;

/**
 * Reply to integral/getSignIn. data is true when today's sign-in points can still be received.
 */
public class JifenIntegralEntity {

    private int code;
    private String message;
    private boolean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isData() {
        return data;
    }
}
