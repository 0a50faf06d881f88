package com.example.xcs_android_med.entity;

/**
 * Reply of login/appTestLogin: the same session as the WeChat login answers.
 */
public class TestPhoneLoginEntity extends WXLoginEntity {
}
