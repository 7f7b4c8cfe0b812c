/*
 * Moves Java-serialized objects between processes through Android shared memory. The
 * buildParcelable overloads each allocate a MemoryFile (10 MiB and a fixed name unless given) and
 * pass it to writeToMemoryFile. That method serializes the object into it and returns a duplicated
 * ParcelFileDescriptor. readParcelable deserializes one object from such a descriptor on the
 * receiving side. The descriptor comes from MemoryFile's declared getFileDescriptor method, looked
 * up once by reflection.
 */
package com.belberix.video.service;

import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MemoryFileUtil {
  /**
   * Resolved once when the class loads; null if the lookup fails.
   */
  public static final Method fileDescriptorMethod = findMethod("getFileDescriptor");

  public static Method findMethod(String methodName) {
    try {
      return MemoryFile.class.getDeclaredMethod(methodName);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
      return null;
    }
  }

  public static ParcelFileDescriptor writeToMemoryFile(Object object, MemoryFile memoryFile)
      throws IOException {
    ObjectOutputStream objectOutputStream = null;
    ParcelFileDescriptor parcelFileDescriptor;
    try {
      objectOutputStream = new ObjectOutputStream(memoryFile.getOutputStream());
      objectOutputStream.writeObject(object);

      // The descriptor is duplicated before the finally block closes the MemoryFile, so the
      // returned copy still refers to the shared region.
      parcelFileDescriptor = getParcelFileDescriptor(memoryFile);
      return parcelFileDescriptor;
    } finally {
      if (objectOutputStream != null) {
        objectOutputStream.close();
      }
      // This closes the caller's MemoryFile as well, so it cannot be reused after this call.
      if (memoryFile != null) {
        memoryFile.close();
      }
    }
  }

  public static ParcelFileDescriptor buildParcelable(Object object) throws IOException {
    // 10 * 1024 * 1024 = 10,485,760 bytes of capacity.
    MemoryFile memoryFile = new MemoryFile("RWCameraCacheFile", 10 * 1024 * 1024);
    return writeToMemoryFile(object, memoryFile);
  }

  public static ParcelFileDescriptor buildParcelable(Object object, int size) throws IOException {
    MemoryFile memoryFile = new MemoryFile("RWCameraCacheFile", size);
    return writeToMemoryFile(object, memoryFile);
  }

  public static ParcelFileDescriptor buildParcelable(Object object, String name)
      throws IOException {
    MemoryFile memoryFile = new MemoryFile(name, 10 * 1024 * 1024);
    return writeToMemoryFile(object, memoryFile);
  }

  public static ParcelFileDescriptor buildParcelable(Object object, String name, int size)
      throws IOException {
    MemoryFile memoryFile = new MemoryFile(name, size);
    return writeToMemoryFile(object, memoryFile);
  }

  public static FileDescriptor getFileDescriptor(MemoryFile memoryFile) throws IOException {
    try {
      // Reflection failures are rethrown as IOException, so callers handle a single exception
      // type.
      return (FileDescriptor) fileDescriptorMethod.invoke(memoryFile);
    } catch (IllegalAccessException | InvocationTargetException e) {
      throw new IOException(e);
    }
  }

  public static ParcelFileDescriptor getParcelFileDescriptor(MemoryFile memoryFile)
      throws IOException {
    FileDescriptor fileDescriptor = getFileDescriptor(memoryFile);
    return ParcelFileDescriptor.dup(fileDescriptor);
  }

  public static Object readParcelable(ParcelFileDescriptor parcelFileDescriptor)
      throws IOException, ClassNotFoundException {
    // Deserializes a single object, so the caller must know its expected type to cast it.
    ObjectInputStream ois =
        new ObjectInputStream(new FileInputStream(parcelFileDescriptor.getFileDescriptor()));
    Object result = ois.readObject();
    return result;
  }
}
