/*
 * File helpers for the avatar flow. saveBitmap writes a bitmap into the cache directory and
 * returns the File. getRealPathFromURI asks the media store for an image's file path and falls
 * back to the uri's own path.
 */
package com.obronix.cn.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.obronix.cn.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers for the avatar flow: saving the cropped bitmap and resolving a picked image's path.
 */
public class FileUtil {

    /**
     * Writes the bitmap as PNG to fileName in the app's cache directory and returns that file.
     */
    public static File saveBitmap(Context context, String fileName, Bitmap bitmap) {
        // An existing file with the same name is overwritten.
        File file = new File(context.getCacheDir(), fileName);
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On an IOException the trace is printed and the same File is still returned.
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Returns the file path behind a content:// image uri from the media store's DATA column, or
     * the uri's own path when the store has no such row.
     */
    public static String getRealPathFromURI(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // A null cursor is allowed in try-with-resources; it is simply not closed.
        try (Cursor cursor = MyApplication.getContext().getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex returns -1 when the column is absent, so both a missing column
                // and a null value fall through.
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        }
        // Reached when the query finds no row or no usable DATA value.
        return uri.getPath();
    }
}
