/*
 * Renders a motion-JPEG camera stream onto a surface from an AsyncTask background thread.
 * doInBackground wraps the camera input in MjpegInputStream, then until cancelled locks the
 * canvas, reads one frame, scales it to the surface size, draws it (optionally mirrored) and posts
 * the canvas. The latest frame stays readable through getBitmap from other threads. Any exception
 * ends the loop with INPUT_STREAM_FAILED, and finished follows once the stream is closed.
 */
package com.belberix.video.device.io.mjpeg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;
import android.view.SurfaceHolder;

import com.belberix.video.device.CameraDevice;
import com.belberix.video.device.io.VideoStreamErrorCode;
import com.belberix.video.device.io.VideoStreamListener;
import com.belberix.video.device.io.VideoStreamThread;
import com.belberix.video.model.CameraConfig;

import java.io.IOException;

/**
 *  MJPEGThread does multiple things.
 *
 *  1. Reads the inputstream in MjpegInputStream to extract successive Bitmap frames.
 *  2. Draws those frames to the surface, optionally flipped horizontally through a matrix.
 *  3. Keeps the latest bitmap available through getBitmap() for external consumption.
 *
 */
public class MjpegThread extends VideoStreamThread {
    /**
     * Volatile so readers on other threads see the last assignment; it is set to null when a frame
     * fails to decode.
     */
    public volatile Bitmap currentFrame;

    public MjpegThread(CameraDevice cameraDevice, SurfaceHolder surfaceHolder,boolean flipHorizontal, VideoStreamListener listener) {
        super(cameraDevice, surfaceHolder, flipHorizontal, listener);
    }

    @Override
    public Void doInBackground(CameraConfig... configs) {
        // One non-null config is required; otherwise finished is never reported.
        if (configs.length != 1 || configs[0] == null) {
            mListener.error(VideoStreamErrorCode.NO_CONFIGS_PROVIDED, null);
            return null;
        }

        MjpegInputStream inputStream = null;

        try {
            inputStream = new MjpegInputStream(mCameraDevice.getInputStreamFromCameraConfig(configs[0]));
            Canvas canvas = null;
            while (!isCancelled()) {
                try {
                    // The canvas is locked before the frame read, so it stays locked while waiting
                    // on stream data; the finally block posts it on every pass.
                    canvas = mSurfaceHolder.lockCanvas();
                    currentFrame = inputStream.readFrame();
                    if (currentFrame != null) {
                        synchronized (mSurfaceHolder) {
                            canvas.drawColor(Color.BLACK);
                            Matrix matrix = new Matrix();
                            if (mFlipHorizontal) {
                                // Example: with a canvas width of 640, scaling x by -1 and
                                // shifting right by 640 maps x=0 to 640 and x=640 to 0.
                                matrix.setScale(-1, 1);
                                matrix.postTranslate(canvas.getWidth(), 0);
                            }
                            canvas.drawBitmap(Bitmap.createScaledBitmap(currentFrame, mSurfaceHolder.getSurfaceFrame().width(), mSurfaceHolder.getSurfaceFrame().height(), false), matrix, null);
                        }
                    }
                } finally {
                    if (canvas != null) {
                        mSurfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        } catch (Exception e) {
            mListener.error(VideoStreamErrorCode.INPUT_STREAM_FAILED, e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d("MJPGThread","Finishing thread");
        mListener.finished();
        return null;
    }

    @Override
    public Bitmap getBitmap() {
        return currentFrame;
    }


    @Override
    public void onPreExecute() {
        mListener.started();
    }
}
