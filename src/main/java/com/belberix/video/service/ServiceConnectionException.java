/*
 * Checked exception for failures to connect to a service.
 */
package com.belberix.video.service;

public class ServiceConnectionException extends Exception {
  public ServiceConnectionException(String message) {
    super(message);
  }
}
