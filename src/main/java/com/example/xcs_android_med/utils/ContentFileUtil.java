package com.example.xcs_android_med.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Copies a picked picture that has no file path into the cache, so that it can be compressed and
 * uploaded like any other file.
 */
public class ContentFileUtil {

    /**
     * Returns the cache file holding the content of uri, or null when it can't be read.
     */
    public static File copyToCache(Context context, Uri uri) {
        try (Source in = Okio.source(context.getContentResolver().openInputStream(uri))) {
            File file = File.createTempFile("picked", ".jpg", context.getCacheDir());
            try (BufferedSink out = Okio.buffer(Okio.sink(file))) {
                out.writeAll(in);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
