/*
 * Shows and hides a modal loading dialog over the given activity. showDialog builds a new
 * non-cancelable, untitled dialog from custom_loading_layout, loads the loader_outer drawable into
 * its GifImageView through Glide as an animated GIF, and displays it. hideDialog dismisses the
 * dialog that showDialog last created.
 */
package com.lantara.nucleus.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.lantara.nucleus.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import pl.droidsonroids.gif.GifImageView;

public class LoadingDialog {

    Activity activity;
    Dialog dialog;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
    }





    /**
     * Builds a fresh Dialog on every call and overwrites the field. If it is called twice without
     * hideDialog, the first dialog can no longer be reached through this object.
     * setCancelable(false) means the back button will not close it, so hideDialog must be called.
     */
    public void showDialog(){

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_loading_layout);
        GifImageView gifImageView = dialog.findViewById(R.id.custom_loading_imageView);
        // DiskCacheStrategy.SOURCE caches the raw GIF bytes on disk, so later loads of the same
        // animation skip decoding the resource again.
        Glide.with(activity)
                .load(R.drawable.loader_outer)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade()
                .into(gifImageView);

        dialog.show();



    }
    /**
     * Must follow showDialog; before the first showDialog the field is still null and dismiss
     * throws NullPointerException.
     */
    public void hideDialog(){

        dialog.dismiss();




    }


}
