package com.example.xcs_android_med.entity;

/**
 * Reply of a study report (study/studyReport).
 */
public class UpStudyRecordEntity {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
