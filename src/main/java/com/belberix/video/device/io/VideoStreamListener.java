package com.belberix.video.device.io;

/**
 *  Listens on video stream threads to signify when a thread has started
 *  finished or errored.
 */

public interface VideoStreamListener {
    /** Run right before the stream thread starts working. */
    void started();
    /** Run when the stream has ended and its resources have been cleaned up. */
    void finished();
    /* Run when an error occurs while running the stream */
    void error(VideoStreamErrorCode errorCode, String message);
}
