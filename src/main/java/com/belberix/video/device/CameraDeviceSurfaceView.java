/*
 * Shows a camera's live video on a SurfaceView and keeps it running. startStream stops any current
 * thread, builds a new VideoStreamThread from cameraDevice with this view's holder and runs it on
 * the given config. The thread's listener reports start, finish and error back through
 * threadRunning and the runLockName monitor. stopPlayback cancels the thread and waits on that
 * monitor until threadRunning drops or a timeout forces a hard cancel, and on a stream error the
 * listener waits half a second and restarts with the last config unless close was called.
 */
package com.belberix.video.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.belberix.video.device.io.VideoStreamErrorCode;
import com.belberix.video.device.io.VideoStreamListener;
import com.belberix.video.device.io.VideoStreamThread;
import com.belberix.video.model.CameraConfig;

public class CameraDeviceSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public CameraDeviceSurfaceView(Context context) {
        super(context);
    }

    public CameraDeviceSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraDeviceSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void close () {
        // Set before cancelling so the error listener neither waits nor restarts the stream that
        // is being shut down.
        closed = true;
        try {
            if (streamThread != null) {
                streamThread.cancel(true);
            }
        }
        catch (Exception e) {
            Log.e("CD_surfaceView", "Problem closing view thread");
        }
    }

    public Activity activity;

    /**
     * Replaced on every start; getFrameBitmap and stopPlayback act on whichever thread is current.
     */
    public VideoStreamThread streamThread;

    public CameraDevice cameraDevice;

    /**
     * This string object is the monitor for start, stop and the listener callbacks, and every wait
     * and notify in the class goes through it.
     */
    public final String runLockName = "runLock";

    /**
     * Only matters for a re-entrant startStream call on the thread already holding the monitor,
     * which then returns without doing anything; other threads block on the monitor instead.
     */
    public volatile boolean starting = false;

    /**
     * Set by the started callback and cleared by finished or error; stopPlayback waits for it to
     * become false.
     */
    public volatile boolean threadRunning = false;

    public volatile boolean closed = false;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void release() {
        SurfaceHolder holder = getHolder();
        Surface surface = holder.getSurface();
        surface.release();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("CD_surfaceView", "Surface changed.");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("CD_surfaceView", "Surface created.");
        // Wakes any thread waiting on the monitor so it checks its condition again.
        synchronized (runLockName) {
            runLockName.notifyAll();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("CD_surfaceView", "Surface destroyed.");
        // Stops playback under the monitor when the surface goes away, since the stream renders
        // into it.
        synchronized (runLockName) {
            stopPlayback();
        }
    }

    public Bitmap getFrameBitmap() {
        if (streamThread != null) {
            return streamThread.getBitmap();
        }

        return null;
    }

    /**
     * Needs cameraDevice to be set and reads the isAudioEnabled field, which is why startStream
     * stores that field before calling here; it only creates the thread, and startStream runs it.
     */
    public void init(final boolean showErrorDialog) {

        SurfaceHolder sh = getHolder();
        if (sh != null) {
            sh.addCallback(this);
            streamThread = cameraDevice.getVideoStreamThread(sh, isAudioEnabled, new VideoStreamListener() {
                @Override
                public void started() {
                    Log.d("CD_surfaceView", "Started thread");
                    synchronized (runLockName) {
                        threadRunning = true;
                        runLockName.notifyAll();
                    }
                }

                @Override
                public void finished() {
                    Log.d("CD_surfaceView", "Finished thread");
                    synchronized (runLockName) {
                        threadRunning = false;
                        runLockName.notifyAll();
                    }
                }

                @Override
                public void error(VideoStreamErrorCode errorCode, String message) {

                    if (message != null) {
                        Log.d("CD_surfaceView", "Stream error: " + message);
                    }

                    // The dialog is built on the UI thread and only for starts that asked for it;
                    // restarts pass false, so repeated failures do not stack dialogs.
                    if (showErrorDialog && activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                                builder.setMessage("Could not connect to camera system. Belberix will continue trying to connect...");
                                builder.setTitle("Camera Error");

                                builder.setPositiveButton("OK", null);

                                AlertDialog dialog = builder.create();
                                dialog.show();
                            }
                            catch (Exception e) {
                                Log.d("CD_surfaceView", "Dialog error: " + e.getMessage());
                            }
                            }
                        });
                    }

                    try {
                        synchronized (runLockName) {
                            // Clearing threadRunning and notifying lets a waiting stopPlayback
                            // return, and wait(500) then releases the monitor for up to half a
                            // second before the retry.
                            threadRunning = false;
                            runLockName.notifyAll();
                            if (!closed) {
                                runLockName.wait(500);
                                // restartStream re-enters the same monitor, which Java allows for
                                // the thread holding it; it returns false only when no config was
                                // ever started.
                                if (restartStream()) {
                                    return;
                                }
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // If we got here, we were unable to restart the stream...
                    Log.d("CD_surfaceView", "Stopping playback");
                    // Reached when closed is set, no last config exists, or the wait was
                    // interrupted.
                    stopPlayback();
                }
            });
        }
    }

    public void setCameraDevice(CameraDevice cameraDevice) {
        // Stopping first lets the old device release its input stream before it is replaced.
        stopPlayback();
        this.cameraDevice = cameraDevice;
    }

    public void startPlayback(CameraConfig cameraConfig, boolean isAudioEnabled) {
        startStream(cameraConfig, isAudioEnabled, true);
    }

    public final void startStream(CameraConfig cameraConfig, boolean isAudioEnabled, boolean showErrorDialog) {
        synchronized (runLockName) {
            if (!starting) {
                starting = true;
                // Config and audio flag are saved before init so that restartStream can repeat
                // this start later.
                this.lastConfig = cameraConfig;
                this.isAudioEnabled = isAudioEnabled;
                // The old thread is stopped before init replaces streamThread; once replaced, it
                // could no longer be cancelled through this view.
                stopPlayback();
                init(showErrorDialog);
                this.streamThread.execute(this.lastConfig);
                starting = false;
            }
        }
    }

    public CameraConfig lastConfig = null;
    public boolean isAudioEnabled = false;

    public final boolean restartStream() {
        if (this.lastConfig != null) {
            Log.d("CD_surfaceView", "Restarting stream");
            startStream(this.lastConfig, this.isAudioEnabled, false);
            return true;
        }

        return false;
    }

    public void stopPlayback() {
        if (streamThread != null) {
            streamThread.cancel(false);
        }

        synchronized (runLockName) {
            // Waits in 500 ms steps while the thread reports running. The counter check fails for
            // counts 0 through 4 and passes on the sixth wait, so after about three seconds the
            // thread is cancelled with true and the loop ends; a notify ends a wait early and the
            // condition is checked again.
            int timeoutCount = 0;
            while (threadRunning) {
                Log.d("CD_surfaceView", "Waiting for thread to stop: " + threadRunning);
                try {
                    runLockName.wait(500);
                    if (timeoutCount++ > 4) {
                        streamThread.cancel(true);
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }

        // Runs even when no thread existed, letting the device drop any input stream it still
        // holds.
        if (cameraDevice != null) {
            cameraDevice.cleanupInputStreamResources();
        }
    }
}
