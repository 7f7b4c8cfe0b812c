/*
 * Checked exception that carries only a message string.
 */
package com.belberix.video.model;

public class CameraConfigurationException extends Exception {
	public CameraConfigurationException(String errorMessage) {
		super(errorMessage);
	}
}
