/*
 * Declares hooks for publishing progress and for querying cancellation from an implementing task.
 */
package com.belberix.video.util;

public interface AsyncTaskMemberWrapper<T> {
  void forcedProgress(T... values);

  void wrapPublishProgress(T... values);

  boolean wrapIsCancelled();
}
