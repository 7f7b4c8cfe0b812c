/*
 * Checked exception for failures to access storage.
 */
package com.belberix.video.service;

public class StorageAccessException extends Exception {

  public StorageAccessException(String message) {
    super(message);
  }
}
