/*
 * Serializable result holding a success flag and a numeric error code.
 */
package com.belberix.video.service;

import java.io.Serializable;

public class CameraServiceResponse implements Serializable {
  public boolean success;
  public int errorCode;

  public CameraServiceResponse(boolean success, int errorCode) {
    this.success = success;
    this.errorCode = errorCode;
  }

  /**
   * The default is a failed response with error code -1.
   */
  public CameraServiceResponse() {
    this.success = false;
    this.errorCode = -1;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public boolean getSuccess() {
    return success;
  }
}
