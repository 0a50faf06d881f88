package com.example.xcs_android_med.entity;

/**
 * Reply to circle/index/getAppUnreadCount: the unread count (value) of one message kind (key: 1
 * comments, 2 likes, 3 system).
 */
public class MyMessageCountEntity {

    private int code;
    private String message;
    private int key;
    private int value;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }
}
