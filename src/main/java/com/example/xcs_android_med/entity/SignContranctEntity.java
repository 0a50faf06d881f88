package com.example.xcs_android_med.entity;

/**
 * Reply of course/new/findContract and contract/seal; data is true while a contract waits to
 * be signed.
 */
public class SignContranctEntity {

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
