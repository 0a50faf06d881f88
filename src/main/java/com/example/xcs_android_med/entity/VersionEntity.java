/*
 * Holds the update-check reply; there are no setters, so the fields are filled only from the
 * parsed response and read through the getters below.
 */
package com.example.xcs_android_med.entity;

/**
 * Reply of app/checkUpdate.
 */
public class VersionEntity {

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

    /**
     * haveLatestVersion is non-zero when a newer build exists; updateType 0 optional, 1 forced.
     */
    public static class DataBean {

        /**
         * Kept as an int rather than a boolean, so callers test it against zero.
         */
        private int haveLatestVersion;
        private int updateType;
        private String downloadLink;

        public int getHaveLatestVersion() {
            return haveLatestVersion;
        }

        public int getUpdateType() {
            return updateType;
        }

        public String getDownloadLink() {
            return downloadLink;
        }
    }
}
