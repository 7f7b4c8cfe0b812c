/*
 * Builds log file names from the current time and moves a file by copying its bytes into the
 * destination, then deleting the source.
 */
package com.dalrolio.android.emobile.util;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {
    /**
     * Hyphens and an underscore replace colons and spaces, so the formatted time can be used in a
     * file name; zzz appends the short time-zone name.
     */
    public static final SimpleDateFormat LOG_FILE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-zzz");

    @NonNull
    public static String getLogFileName() {
        // Uses the device's current time in the formatter's default time zone.
        long timestamp = System.currentTimeMillis();
        Date date = new Date(timestamp);
        String dateStr = LOG_FILE_DATE_FORMAT.format(date);

        return dateStr + ".log";
    }

    /**
     * Copies src into dst, creating any missing parent directories, then deletes src. A copy that
     * throws keeps src. If dst already exists, it is truncated and overwritten.
     */
    public static void moveFile(File src, File dst) throws IOException {
        // Parents are created first so that the FileOutputStream below can open dst.
        if (!dst.getParentFile().exists()) {
            dst.getParentFile().mkdirs();
        }

        if (!dst.exists()) {
            try {
                // A failure here is only logged; the FileOutputStream below still tries to open or
                // create dst.
                dst.createNewFile();
            } catch (IOException e) {
                LogUtil.e("FileUtils", e);
            }
        }

        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            // Opening the output stream truncated dst, so writing from position 0 for the source's
            // full size replaces the old contents.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            // Both channels are closed even when the transfer throws.
            if (inChannel != null) {
                inChannel.close();
            }

            if (outChannel != null) {
                outChannel.close();
            }
        }

        // The result of the delete is only logged; if it fails, both copies remain and no
        // exception is raised.
        if (src.delete()) {
            LogUtil.d("FileUtils", "Deleted external camera captured photo");
        }
    }
}
