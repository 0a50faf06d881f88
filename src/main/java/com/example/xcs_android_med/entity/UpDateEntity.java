/*
 * Holds only a status code and a message for the delete replies, both read through getters.
 */
package com.example.xcs_android_med.entity;

/**
 * Reply of insurance/deletePolicy and insurance/deleteFamilyMember.
 */
public class UpDateEntity {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
