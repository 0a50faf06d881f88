package com.example.xcs_android_med.bases;

/**
 * What every screen offers its presenter: a progress state and an error message.
 */
public interface BaseView {
    void showProgressDialog();

    void hideProgressDialog();

    void onError(String error);
}
