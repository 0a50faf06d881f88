/*
 * Holds a token-check reply made of a code, a message and a DataBean with an effective flag.
 */
package com.example.xcs_android_med.entity;

/**
 * Reply of login/tokenCheck.
 */
public class TokenCheckEntity {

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

        /**
         * A missing flag reads as false, so the token then counts as not effective.
         */
        private boolean effective;

        public boolean isEffective() {
            return effective;
        }
    }
}
