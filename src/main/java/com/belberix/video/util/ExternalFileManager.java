package com.belberix.video.util;

import java.io.File;

/**
 * File operations on the removable storage that recordings are pulled to.
 */
public class ExternalFileManager {

    /**
     * Deletes the directory with everything in it; true when it is gone.
     */
    public static boolean deleteDirectory(File directory) {
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return directory.delete();
    }
}
