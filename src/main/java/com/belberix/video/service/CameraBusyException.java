/*
 * Checked exception for when the camera is reported busy.
 */
package com.belberix.video.service;

public class CameraBusyException extends Exception {
  public CameraBusyException(String message) {
    super(message);
  }
}
