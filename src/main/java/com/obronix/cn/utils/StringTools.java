/*
 * Reads an asset file whole into memory and decodes it as UTF-8 text.
 */
package com.obronix.cn.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * String helpers.
 */
public class StringTools {

    /**
     * Returns the UTF-8 text of the given file under assets/, or an empty string if it cannot be
     * read.
     */
    public static String getJson(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the asset stream on success and on failure alike.
        try (InputStream in = context.getAssets().open(fileName)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 only at the end of the stream; each chunk is copied up to len, so a
            // short last read adds no stale bytes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // An open or read failure falls through to the empty-string return, so callers cannot
            // tell a missing file from an empty one.
            e.printStackTrace();
        }
        return "";
    }
}
