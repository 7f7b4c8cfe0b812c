package com.belberix.video.device.io;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.SurfaceHolder;

import com.belberix.video.device.CameraDevice;
import com.belberix.video.model.CameraConfig;

/**
 *  VideoStreamThread is the base class for streaming video from a camera.
 *  It holds the camera device, the surface to render to, the flip setting
 *  and the listener; subclasses read and render the stream in doInBackground.
 */

public abstract class VideoStreamThread extends AsyncTask<CameraConfig, Void, Void> {
    protected final SurfaceHolder mSurfaceHolder;
    protected final CameraDevice mCameraDevice;
    protected boolean mFlipHorizontal;
    protected VideoStreamListener mListener;

   /**
    * The surface holder may be null for the H.264 stream, which then decodes without rendering.
    * The listener is called without a null check, so it must not be null.
    */
   public VideoStreamThread(CameraDevice cameraDevice, SurfaceHolder surfaceHolder, boolean flipHorizontal, VideoStreamListener listener) {
        this.mCameraDevice = cameraDevice;
        this.mSurfaceHolder = surfaceHolder;
        this.mListener = listener;
        this.mFlipHorizontal = flipHorizontal;
    }

    /**
     *  Returns the current frame for the stream as an Android {@link android.graphics.Bitmap}
     * @return {@link android.graphics.Bitmap} The current frame for the stream or null if none is available.
     */
    abstract public Bitmap getBitmap();

}
