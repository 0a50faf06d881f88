package com.example.xcs_android_med.entity;

/**
 * Reply of my/contract; data is the address of the signed contract's image.
 */
public class MySignContrantEntity {

    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
