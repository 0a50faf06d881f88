/*
 * Carries one message string that is fixed at construction, since there is no setter.
 */
package com.example.xcs_android_med.entity;

public class FirstEvent {

    public FirstEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

    private String mMsg;
}
