/*
 * Downloads an image from the first URL argument on a background thread, decodes it to a Bitmap,
 * and sets it on the ImageView given to the constructor.
 */
package com.lantara.nucleus.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
    ImageView bmImage;

    public DownloadImageTask(ImageView bmImage) {
        this.bmImage = bmImage;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        String urlVal = urls[0];
        Bitmap bitmap = null;
        // try-with-resources closes the stream; after any failure the bitmap stays null.
        try (InputStream in = new URL(urlVal).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);


            Log.d("exception2", "adUrlrgrtyyyyy");
        } catch (Exception e) {
            Log.e("Error123", e.getMessage());
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // set image of your imageview
        bmImage.setImageBitmap(result);
    }
}
