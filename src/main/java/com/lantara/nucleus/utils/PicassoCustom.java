package com.lantara.nucleus.utils;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * One Picasso for the app. A null context falls back to Picasso.get(), which takes its context
 * from the manifest's PicassoProvider.
 */
public class PicassoCustom {

    private static Picasso picasso;

    public static synchronized Picasso getInstance(Context context) {
        if (picasso == null) {
            if (context == null) {
                return Picasso.get();
            }
            picasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return picasso;
    }
}
