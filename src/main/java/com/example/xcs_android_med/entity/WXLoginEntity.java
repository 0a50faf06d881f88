/*
 * Carries the code, message and session returned by the WeChat login call; with no setters, every
 * field is filled from the parsed reply and read only through the getters, and the session sits in
 * the nested DataBean reached through getData.
 */
package com.example.xcs_android_med.entity;

/**
 * Reply of login/weChatAuthorizedLogin.
 */
public class WXLoginEntity {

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
     * The session the app keeps in its preferences (Token, NickName, WechatHeading, Phone).
     */
    public static class DataBean {

        private String token;
        private String nickName;
        private String wechatHeading;
        private String phone;

        public String getToken() {
            return token;
        }

        public String getNickName() {
            return nickName;
        }

        public String getWechatHeading() {
            return wechatHeading;
        }

        public String getPhone() {
            return phone;
        }
    }
}
