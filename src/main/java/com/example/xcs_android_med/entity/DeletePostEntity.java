package com.example.xcs_android_med.entity;

/**
 * Reply to circle/index/delPost and updatePost: the code and message only.
 */
public class DeletePostEntity {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
