/*
 * Downloads and decodes an image from a URL, either on the caller's thread through loadBitmap or
 * on a new thread through load, which hands the result back to the view's own thread with post.
 */
package com.lorlenix.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class BitmapLoader {
    /**
     * Downloads the image on the calling thread; null on failure.
     */
    public static Bitmap loadBitmap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger.log("bitmap load failed: " + url + " " + e);
            return null;
        }
    }

    /**
     * Downloads off the main thread and sets the image on the view.
     */
    public static void load(String url, ImageView imageView) {
        new Thread(() -> {
            Bitmap bitmap = loadBitmap(url);
            // BitmapFactory.decodeStream also returns null for data it cannot decode, so a failed
            // download and an undecodable image both leave the view unchanged.
            if (bitmap != null) {
                imageView.post(() -> imageView.setImageBitmap(bitmap));
            }
        }).start();
    }
}
