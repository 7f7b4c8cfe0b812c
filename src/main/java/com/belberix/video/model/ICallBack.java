/*
 * Callback contract with separate hooks for success, failure and a thrown exception.
 */
package com.belberix.video.model;

public interface ICallBack {
	public void onSuccess();

	public void onFail();

	public void onException(Exception e);
}
