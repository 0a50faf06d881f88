/*
 * Holds a certificate reply made of a code, a message and a DataBean with only the image URL.
 */
package com.example.xcs_android_med.entity;

/**
 * Reply of certificate/getHomeworkCert and certificate/getFinalExamCert.
 */
public class ReciveAchievmentEntity {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns null when the reply has no data, so check it before calling getImageUrl.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
