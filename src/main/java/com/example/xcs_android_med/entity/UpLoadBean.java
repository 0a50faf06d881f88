package com.example.xcs_android_med.entity;

/**
 * Reply to qiniu/fileUpload: data holds the address of the stored file.
 */
public class UpLoadBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
