/*
 * A file: uri is returned as it stands, with no copy. Any other scheme goes through the
 * ContentResolver, and getFileName picks the copy's name from the provider's display name or,
 * lacking one, from the time and the MIME extension. Callers get back either the original file or
 * the cache copy.
 */
package com.lantara.nucleus.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked image uri into a File for upload: a file: uri is that file; a content: uri is
 * copied into the cache dir under its display name. Returns null when it cannot be read.
 */
public class FileUtils {

    public static File getFile(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        ContentResolver resolver = context.getContentResolver();
        File dir = new File(context.getCacheDir(), "uploads");
        // mkdirs returns false when the folder already exists, so its result is not checked; if
        // the folder could not be made, opening the output throws an IOException and the method
        // returns null.
        dir.mkdirs();
        File file = new File(dir, getFileName(resolver, uri));
        // Both streams close on every exit, the early null return included. The output is created
        // before the input is checked, and a later pick with the same display name overwrites the
        // earlier copy.
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            // read gives -1 only at end of stream, and writing just read bytes keeps the short
            // last chunk exact: 20000 bytes copy as 8192, 8192 and 3616.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    private static String getFileName(ContentResolver resolver, Uri uri) {
        String name = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // The cursor may be null or empty when the provider has no row; the name then stays
            // null.
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        if (name == null || name.isEmpty()) {
            // With no display name the copy is named from the current time plus the extension for
            // the uri's MIME type, e.g. upload_<millis>.png for image/png, or with no extension
            // when none maps.
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            name = "upload_" + System.currentTimeMillis() + (extension != null ? "." + extension : "");
        }
        // getName keeps only the last path segment, so a display name with slashes still lands
        // inside the uploads folder.
        return new File(name).getName();
    }
}
