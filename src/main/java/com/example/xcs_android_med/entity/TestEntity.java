/*
 * Holds only a status code and a message, both read through getters.
 */
package com.example.xcs_android_med.entity;

/**
 * Reply of ApiService.getTest.
 */
public class TestEntity {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
