/*
 * Holds only a status code and message, both read-only since no setters exist.
 */
package com.example.xcs_android_med.entity;

/**
 * Reply of course/confirmCourseTime.
 */
public class ChoiceStartTime {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
