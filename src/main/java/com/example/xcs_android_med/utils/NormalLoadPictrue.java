package com.example.xcs_android_med.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture from its URL into an ImageView.
 */
public class NormalLoadPictrue {

    public void getPicture(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
