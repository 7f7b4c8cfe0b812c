/*
 * Supplies one file's contents for a report. getStream opens the file only if it exists as a
 * regular file, a() reads that stream fully and gzips it into memory, and asFilePayload wraps
 * those bytes under name b. Field c is returned as the reports endpoint filename. Any read or
 * close failure yields null, so callers must handle a missing payload.
 */
package com.google.firebase.crashlytics.internal.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

/**
 * A {@link NativeSessionFile} implementation that loads data from a file. The contents are gzip'd
 * for the report payload.
 */
public class c implements NativeSessionFile {
  @NonNull public final String b;
  @NonNull public final String c;
  @NonNull public final File a;

  public c(
      @NonNull String fileName, @NonNull String endpointFilename, @NonNull File file) {
    this.b = fileName;
    this.c = endpointFilename;
    this.a = file;
  }

  /**
   * Reads in 8192-byte chunks; the gzip stream is closed before toByteArray so its trailer is
   * included. A missing file gives null, while an empty file gives a valid gzip of no data.
   */
  @Nullable
  public final byte[] a() {
    byte[] bytes = null;
    InputStream contentsStream = null;
    try {
      byte[] buffer = new byte[8192];
      contentsStream = getStream();
      if (contentsStream != null) {
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
          try (GZIPOutputStream gzos = new GZIPOutputStream(bos)) {
            int count;
            while ((count = contentsStream.read(buffer)) > 0) {
              gzos.write(buffer, 0, count);
            }
          }
          bytes = bos.toByteArray();
        }
      }
    } catch (IOException e) {
      bytes = null;
    } finally {
      if (contentsStream != null) {
        try {
          contentsStream.close();
        } catch (IOException e) {
          // A failure on close discards the bytes even when compression had succeeded.
          bytes = null;
        }
      }
    }

    return bytes;
  }

  @Nullable
  @Override
  public CrashlyticsReport.FilesPayload.File asFilePayload() {
    byte[] gzippedContents = a();
    // Null contents give a null payload, not an empty one.
    return (gzippedContents != null)
        ? CrashlyticsReport.FilesPayload.File.builder().setContents(gzippedContents).setFilename(b).build()
        : null;
  }

  @Nullable
  @Override
  public InputStream getStream() {
    // Directories and missing paths return null instead of throwing.
    if (!a.exists() || !a.isFile()) {
      return null;
    }

    try {
      return new FileInputStream(a);
    } catch (FileNotFoundException e) {
      return null;
    }
  }

  @NonNull
  @Override
  public String getReportsEndpointFilename() {
    return c;
  }
}
