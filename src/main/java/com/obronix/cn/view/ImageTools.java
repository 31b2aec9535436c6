/*
 * Removes one file from a directory when a regular file exists there.
 */
package com.obronix.cn.view;

import java.io.File;

/**
 * Image file helpers.
 */
public class ImageTools {

    /**
     * Deletes the photo fileName in the directory path, if there is one; an empty name deletes
     * nothing.
     */
    public static void deletePhotoAtPathAndName(String path, String fileName) {
        File file = new File(path, fileName);
        // isFile is false for a missing path or a directory, so neither of those is deleted.
        if (file.isFile()) {
            file.delete();
        }
    }
}
