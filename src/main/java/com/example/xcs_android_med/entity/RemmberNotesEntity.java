package com.example.xcs_android_med.entity;

/**
 * Reply of course/noteAdd, course/noteUpdate and course/deleteNote.
 */
public class RemmberNotesEntity {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
