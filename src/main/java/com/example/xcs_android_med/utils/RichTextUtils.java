package com.example.xcs_android_med.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows HTML text in a TextView, with its &lt;img&gt; pictures loaded from their URLs and fitted
 * to the TextView's width.
 */
public class RichTextUtils {

    public static void showRichHtmlWithImageContent(final TextView textView, String html) {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // An empty holder stands in the text until the picture arrives.
                final LevelListDrawable holder = new LevelListDrawable();
                holder.setBounds(0, 0, 0, 0);
                Glide.with(textView).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        BitmapDrawable drawable = new BitmapDrawable(textView.getResources(), resource);
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                        if (maxWidth > 0 && width > maxWidth) {
                            height = height * maxWidth / width;
                            width = maxWidth;
                        }
                        drawable.setBounds(0, 0, width, height);
                        holder.addLevel(1, 1, drawable);
                        holder.setBounds(0, 0, width, height);
                        holder.setLevel(1);
                        // Setting the text again lays it out with the picture's size.
                        textView.setText(textView.getText());
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
                return holder;
            }
        };
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        } else {
            spanned = Html.fromHtml(html, imageGetter, null);
        }
        textView.setText(spanned);
    }
}
