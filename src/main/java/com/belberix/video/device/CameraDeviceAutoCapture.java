package com.belberix.video.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.belberix.video.device.io.VideoStreamErrorCode;
import com.belberix.video.device.io.VideoStreamListener;
import com.belberix.video.device.io.VideoStreamThread;
import com.belberix.video.device.io.mjpeg.MjpegInputStream;
import com.belberix.video.model.AccessPoint;
import com.belberix.video.model.CameraConfig;
import com.belberix.video.model.CameraHubConfig;
import com.belberix.video.network.CameraNetwork;
import com.belberix.video.network.CameraNetworkFactory;
import com.belberix.video.network.CameraNetworkType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class CameraDeviceAutoCapture
{
    /**
     * Camera chosen by the last refreshing CaptureImage call; passed to the stream and snapshot
     * calls and reused when refresh is off.
     */
    public CameraConfig cameraConfig;

    public CameraNetworkType networkType;

    public String hubAddress;

    public Context context;

    public ArrayList<CameraHubConfig> hubConfigs;

    public int selectedCameraId;

    /**
     * Device for the hub that holds cameraConfig; if building it fails during a refresh, the value
     * from before stays in place.
     */
    public CameraDevice cameraDevice;

    /**
     * Created on the first CaptureImage call that has a context, then kept for all later calls.
     */
    public CameraNetwork network;

    /**
     * Set only on the H.264 path; the snapshot worker cancels it whether getSnapshot succeeds or
     * fails.
     */
    public VideoStreamThread streamThread;

    public AccessPoint accessPoint = null;

    /**
     * Result slot written by the snapshot worker; CaptureImage reads it after join, which makes
     * the worker's write visible to the calling thread.
     */
    public String imageUrl;

    public final Object lock = new Object();

    /**
     * Subfolder of the external cache that receives every capture and that purgeOldCacheFiles
     * cleans.
     */
    public String cacheDirName = "wifiCameraCache";

    /**
     * Stores the settings and builds the access point, but camera and device stay null, so unless
     * cameraDevice is assigned directly the first CaptureImage call needs refreshaConfig true or
     * it returns an error message.
     */
    public CameraDeviceAutoCapture(CameraNetworkType networkType, String hubAddress, Context context,
                                   ArrayList<CameraHubConfig> hubConfigs, int selectedCameraId,
                                   String ssid, String password) {
        this.networkType = networkType;
        this.hubAddress = hubAddress;
        this.context = context;
        this.hubConfigs = hubConfigs;
        this.selectedCameraId = selectedCameraId;

        this.accessPoint = new AccessPoint(ssid, password);
    }

    public String CaptureImage(boolean refreshaConfig)
    {
        String capturedImage;
        Bitmap snapshotBitmap = null;
        try {

            Context context = this.context;
            if (context != null) {
                if (this.network == null) {
                    // The 1 and the access point are passed straight to the factory; the resulting
                    // network is reused on every later call.
                    network = CameraNetworkFactory.getCameraNetworkForType(context, networkType, 1, accessPoint);
                }

                // Purge files in cache older than 10 days
                purgeOldCacheFiles();

                // Each setup failure is thrown as a plain Exception and turned into a returned
                // message by the catch below.
                if (this.hubConfigs == null) {
                    throw new Exception("mCameraHubConfigs is null");
                }

                if (refreshaConfig) {

                    // Cleared first, so a refresh that finds no cameras leaves the config null
                    // rather than keeping the previous one.
                    cameraConfig = null;

                    // Loop through all available cameras, and seek to find one that matches our requested
                    // camera id
                    int tempCameraId = 0;
                    // The first camera seen becomes a fallback, then the requested id replaces it
                    // and ends both loops. Example: ids 3, 5, 7 with selectedCameraId 5 picks 3,
                    // then 5, and stops; with 9 requested, 3 stays chosen. A camera whose id is 0
                    // leaves tempCameraId at 0, so the next camera replaces it.
                    hubSearch:
                    for (CameraHubConfig hubConfig : this.hubConfigs) {
                        for (CameraConfig t : hubConfig.getCameras()) {
                            if (tempCameraId == 0 || (t.getCameraID() == selectedCameraId && t.getCameraID() != tempCameraId)) {
                                tempCameraId = t.getCameraID();
                                cameraConfig = t;
                                try {
                                    // A device is built for the hub that owns each chosen camera;
                                    // a failure is only logged and leaves cameraDevice as it was.
                                    cameraDevice = CameraDeviceFactory.getCameraDeviceForType(hubConfig, network, hubAddress);
                                } catch (CameraDeviceException e) {
                                    Log.e("CameraDeviceAutoCapture", "Couldn't start up stream for camera: " + e.getMessage());
                                }
                            }

                            // If we found the requested camera, break out of the loop
                            if (t.getCameraID() == selectedCameraId) {
                                break hubSearch;
                            }
                        }
                    }
                }

                if (cameraDevice == null) {
                    throw new Exception("mSelectedCameraDevice is null after initialization");
                }

            } else {
                throw new Exception("SetApplicationContext() must be called before Auto Capture methods.");
            }

        } catch (Exception e) {
            capturedImage = "Auto Capture initialization error: " + e.getMessage();
            Log.e("CameraDeviceAutoCapture", "", e);
            return capturedImage;
        }

        // MJPEG path: each attempt opens a fresh stream on the chosen camera, reads one frame and
        // closes the stream in finally.
        if (cameraDevice.usesCanvasForRender()) {

            // Read frames until 10 have been captured, giving up after 10000 attempts
            int reTries = 0;
            int framesRead = 0;
            while (framesRead < 10) {
                if (++reTries > 10000) {
                    snapshotBitmap = null;
                    break;
                }

                MjpegInputStream mjpegIs = null;
                try {
                    // Any failure to open the stream ends the capture with a message at once,
                    // without using the remaining retries.
                    mjpegIs = new MjpegInputStream(cameraDevice.getInputStreamFromCameraConfig(cameraConfig));
                    try {
                        snapshotBitmap = mjpegIs.readFrame();

                        // The loop only ends right after a non-null read or at the retry limit, so
                        // on normal exit snapshotBitmap holds the tenth good frame.
                        if (snapshotBitmap != null) {
                            framesRead++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            mjpegIs.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        // A failed read clears the bitmap but keeps the count of frames already
                        // read.
                        snapshotBitmap = null;
                    }

                } catch (Exception e) {
                    String error = "error instantiating mjpeg stream: " + e.getMessage();
                    Log.e("CameraDeviceAutoCapture", error, e);
                    return error;
                } finally {
                    if (mjpegIs != null) {
                        try {
                            mjpegIs.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // h264 operations
            streamThread = cameraDevice.getVideoStreamThread(null, false, new VideoStreamListener() {
                @Override
                public void started() {
                    Log.d("CameraDeviceAutoCapture", "Started H264 auto-capture thread");
                }

                @Override
                public void finished() {
                    Log.d("CameraDeviceAutoCapture", "Finished H264 auto-capture thread");
                }

                @Override
                public void error(VideoStreamErrorCode errorCode, String message) {
                    Log.d("CameraDeviceAutoCapture", "H264 auto-capture stream error: " + message);
                }
            });
        }

        String imageUri;
        // A random UUID name keeps each capture from overwriting an earlier one in the shared
        // cache folder.
        String imageName = UUID.randomUUID().toString() + ".jpg";

        // Get the cache directory
        File root = new File(this.context.getExternalCacheDir(), cacheDirName);

        // Image that will be created in cache should not collide with existing file
        final File imageFile = new File(root, imageName);

        // mkdirs returns false when the folder already exists, so only a newly created folder is
        // logged.
        if (root.mkdirs()) {
            Log.i("CameraDeviceAutoCapture", "Cache directory created: " + root.getName());
        }

        if (cameraDevice.usesCanvasForRender()) {
            try {
                // Ensure bitmap was captured
                if (snapshotBitmap == null) {
                    throw new Exception("Bitmap is null after capture.");
                }

                FileOutputStream fos = new FileOutputStream(imageFile);
                try {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // Quality 100 is the highest JPEG setting; the bytes are built in memory and
                    // then written to the file in one call.
                    snapshotBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    byte[] b = bos.toByteArray();
                    fos.write(b);
                } finally {
                    fos.close();
                }

                imageUri = "file://" + imageFile.getAbsolutePath();
                return imageUri;

            } catch (Exception e) {
                capturedImage = "Error saving picture to file: " + e.getMessage();
                Log.e("CameraDeviceAutoCapture", capturedImage, e);
                return capturedImage;
            }
        }

        // getSnapshot runs on its own thread, but join makes the call synchronous. imageUrl is
        // cleared first and set only on success, so after a failure the value returned is null.
        setImageUrl(null);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    cameraDevice.getSnapshot(imageFile, cameraConfig);
                    setImageUrl("file://" + imageFile.getAbsolutePath());
                    streamThread.cancel(true);

                } catch (IOException | CameraDeviceException e) {
                    Log.e("CameraDeviceAutoCapture", e.getMessage());
                    streamThread.cancel(true);
                }
            }
        });
        thread.start();

        try {
            thread.join();
        } catch (InterruptedException e) {
            capturedImage = "Interrupted Ex: " + e.getMessage();
            return capturedImage;
        }

        return imageUrl;
    }

    /**
     * Delete any files older than 10 days from the camera cache
     */
    public final void purgeOldCacheFiles() {
        // Get just the wifi camera cache files
        Calendar cutoff = Calendar.getInstance();
        // Ten days are subtracted from now, so a file last changed eleven days ago is deleted and
        // one changed nine days ago is kept.
        cutoff.add(Calendar.DATE, -10);
        Date cutoffDate = cutoff.getTime();
        File cacheDir = new File(context.getExternalCacheDir(), cacheDirName);
        if (cacheDir.mkdirs()) {
            Log.i("CameraDeviceAutoCapture", "Cache directory created: " + cacheDir.getName());
        }
        // listFiles returns null when the path is not a readable folder, in which case there is
        // nothing to purge.
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }

        // Loop through all wifi cache files and remove old ones that exists before the cutoff date
        for (File f : files) {
            // lastModified returns 0 when the time cannot be read, which counts as older than any
            // cutoff.
            boolean fileOlder = new Date(f.lastModified()).before(cutoffDate);
            // A failed delete is only logged and the loop moves on to the next file.
            if (fileOlder && !f.delete()) {
                Log.i("CameraDeviceAutoCapture", "Could not delete from camera cache: " + f.getName());
            }
        }
    }

    /**
     * Writes go through lock; the only read in this class follows thread.join.
     */
    public final void setImageUrl(String imageUrl) {
        synchronized (lock) {
            this.imageUrl = imageUrl;
        }
    }
}
