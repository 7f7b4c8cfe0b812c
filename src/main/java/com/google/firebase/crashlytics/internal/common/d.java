/*
 * Copies streams into gzip files. a() compresses one input stream into a file, and b() runs it for
 * each native session file, writing into a folder and naming each output after the file's reports
 * endpoint filename.
 */
package com.google.firebase.crashlytics.internal.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class d {
  /** Writes gzipped contents of the input stream to the file. */
  public static void a(@Nullable InputStream inputStream, @NonNull File outputFile)
      throws IOException {
    // A null stream writes nothing and creates no file.
    if (inputStream == null) {
      return;
    }

    byte[] buffer = new byte[8192];
    GZIPOutputStream gzos = null;
    try {
      gzos = new GZIPOutputStream(new FileOutputStream(outputFile));
      int count;
      while ((count = inputStream.read(buffer)) > 0) {
        gzos.write(buffer, 0, count);
      }
      // finish writes the gzip trailer before closeQuietly closes the file.
      gzos.finish();
    } finally {
      CommonUtils.closeQuietly(gzos);
    }
  }

  /** Writes each native session file gzipped into the folder, named by its reports endpoint filename. */
  public static void b(File sessionFolder, List<NativeSessionFile> files) {
    for (NativeSessionFile file : files) {
      InputStream inputStream = null;
      try {
        inputStream = file.getStream();
        if (inputStream != null) {
          d.a(
              inputStream, new File(sessionFolder, file.getReportsEndpointFilename()));
        }
      } catch (IOException ignored) {
      } finally {
        // IOExceptions are swallowed per file, so a failure can leave a partial output while the
        // loop moves on; the input is closed here because a() does not close it.
        CommonUtils.closeQuietly(inputStream);
      }
    }
  }
}
