package com.belberix.video.device;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.belberix.video.R;
import com.belberix.video.model.AccessPoint;
import com.belberix.video.model.CameraConfig;
import com.belberix.video.model.CameraHubConfig;
import com.belberix.video.network.CameraNetwork;
import com.belberix.video.network.CameraNetworkException;
import com.belberix.video.network.CameraNetworkFactory;
import com.belberix.video.network.CameraNetworkType;
import com.belberix.video.util.FontManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The purpose of this activity is to house a single camera video view or canvas, offer a selection
 * between the configured cameras and provide a button to take a snapshot of the current camera picture.
 * When the capture button is clicked, the selected camera's current frame will be saved off to an image
 * file and the file returned to the calling activity.
 */
public class CameraDeviceWifiActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    public static final String RESULT_FILEPATH = "result_filepath";
    public static final String RESULT_CAMERACONFIG = "result_cameraconfig";
    public CameraDevice cameraDevice;
    public ArrayList<CameraHubConfig> hubConfigs;
    public CameraDeviceWifiViewHolder viewHolder;
    public CameraNetwork cameraNetwork;

    /**
     * Alias for the activity inside anonymous classes, where "this" refers to the inner instance.
     */
    public CameraDeviceWifiActivity self = this;
    public String decoderCodecName = "";
    public int primaryCameraId = 1;
    public int backupCameraId = -1;
    public int spinnerId = -1;
    public boolean testMode = false;
    public boolean backupMode = false;
    public AccessPoint accessPoint = null;
    public String cacheDirName = "wifiCameraCache";

    /**
     * Cancels this activity when the close broadcast registered in onCreate arrives.
     */
    public BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            self.cancel();
        }
    };

    /**
     * Perform cleanup upon close.
     */
    @Override
    public void finish() {
        // Both views are closed whichever one was visible, since playback may have run on either.
        CameraDeviceSurfaceView vdvc = viewHolder.getRawImageView();
        if (vdvc != null) {
            vdvc.close();
        }

        CameraDeviceSurfaceView vic = viewHolder.getCanvasImageView();
        if (vic != null) {
            vic.close();
        }

        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example on a second finish(). Catching it lets super.finish() still run.
        try {
            unregisterReceiver(closeReceiver);
        } catch (IllegalArgumentException e) {
            Log.i("WifiCameraActivity", "Error unregistering mExitBackupModeBroadcastReceiver, probably because it was already unregistered: " + e.getMessage());
        }

        super.finish();
    }

    /**
     * Close the captureImage UI and return the shot taken by the user to the activity that launched this
     */
    public void captureImage(View view) {
        final CameraConfig cameraConfig = (CameraConfig) viewHolder.getCameraSpinner().getSelectedItem();
        // Test mode returns only the selected camera's display name and captures no image.
        if (this.testMode) {
            Intent result = new Intent();
            result.putExtra(RESULT_CAMERACONFIG, cameraConfig.getDisplayName());
            this.setResult(Activity.RESULT_OK, result);
            this.finish();
            return;
        }

        // The view can either be the raw image view or the canvas. Capture a frame from it if one is available,
        // otherwise fetch a snapshot from the camera device
        CameraDeviceSurfaceView vdv;
        if (this.cameraDevice.usesCanvasForRender()) {
            vdv = viewHolder.getCanvasImageView();
        } else {
            vdv = viewHolder.getRawImageView();
        }

        if (vdv == null) {
            Log.e("WifiCameraActivity", "MjpegView reference is null");
            this.finish();
            return;
        }

        // A random name means a capture never overwrites an earlier one in the cache directory.
        final String imageName = UUID.randomUUID().toString() + ".jpg";
        final File cacheDir = new File(this.getExternalCacheDir(), this.cacheDirName);
        final File imageFile = new File(cacheDir, imageName);

        // mkdirs returns false when the directory already exists, so the message is logged only on
        // first creation.
        if (cacheDir.mkdirs()) {
            Log.i("WifiCameraActivity", "Cache directory created: " + cacheDir.getName());
        }

        // A null frame means no frame is available from the view, so the snapshot is fetched from
        // the device instead.
        Bitmap frameBitmap = vdv.getFrameBitmap();
        if (frameBitmap != null) {
            try {
                FileOutputStream file = new FileOutputStream(imageFile);
                try {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    frameBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    file.write(outputStream.toByteArray());
                } finally {
                    file.close();
                }
                this.returnFile(imageFile);
            } catch (IOException e) {
                Log.e("WifiCameraActivity", e.getMessage());
                this.cancel();
            }
        } else {
            // Fetch the snapshot from the device off the UI thread
            vdv.stopPlayback();
            Thread captureImageThread = new Thread(new Runnable() {
                public void run() {
                    try {
                        self.cameraDevice.getSnapshot(imageFile, cameraConfig);
                        self.returnFile(imageFile);
                    } catch (IOException | CameraDeviceException e) {
                        Log.e("WifiCameraActivity", e.getMessage());
                        self.cancel();
                    }
                }
            });

            captureImageThread.start();
        }
    }

    /**
     * Delete files older than ten days from the camera cache directory.
     */
    public final void cleanOldCache() {
        Calendar calendar = Calendar.getInstance();
        // The cutoff is ten days before now, to the same time of day. Run on the 20th at 09:00,
        // files last modified before the 10th at 09:00 are deleted.
        calendar.add(Calendar.DATE, -10);
        Date oldestAllowed = calendar.getTime();
        final File cacheDir = new File(this.getExternalCacheDir(), cacheDirName);

        if (cacheDir.mkdirs()) {
            Log.i("WifiCameraActivity", "Cache directory created: " + cacheDir.getName());
        }

        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            Date lastModified = new Date(file.lastModified());
            if (lastModified.before(oldestAllowed)) {
                // A failed delete is only logged. The file stays and is tried again on the next
                // clean.
                if (!file.delete()) {
                    Log.i("WifiCameraActivity", "Could not delete from camera cache: " + file.getName());
                }
            }
        }
    }

    /**
     * Closes the activity with a cancelled result.
     */
    public final void cancel() {
        this.setResult(Activity.RESULT_CANCELED);
        this.finish();
    }

    /**
     * Activity's have to tell their parent they are done and with what when they close.
     *
     * @param imageFile The image file to return upon close.
     */
    public final void returnFile(File imageFile) {
        Intent result = new Intent();
        result.putExtra(RESULT_FILEPATH, "file://" + imageFile.getAbsolutePath());
        this.setResult(Activity.RESULT_OK, result);
        this.finish();
    }

    /**
     * Shows the exit text in test mode, otherwise applies the icon font to the capture button.
     */
    public final void updateCaptureButton() {
        TextView btnCapture = viewHolder.getCaptureButton();
        if (btnCapture == null) {
            return;
        }

        if (this.testMode) {
            btnCapture.setText(R.string.btnExit);
        } else {
            btnCapture.setTypeface(FontManager.getTypeFace(getAssets(),
                    "fonts/fontawesome-webfont.ttf"));
        }
    }

    /**
     * Programatically pulls the cameras out of the hubs, filters based on visibility, and shows the list in
     * the camera spinner
     */
    public final void populateCameraSpinner() {
        List<CameraConfig> cameras = new ArrayList<CameraConfig>();
        // Both indexes are positions in the filtered list, not in the hub configs. They stay -1
        // when no listed camera has the ID, and if several cameras share an ID the last one wins.
        int defaultSelection = -1;
        int backupDefaultSelection = -1;

        // If we have at least got some hub config, load it up
        if (this.hubConfigs != null) {
            for (CameraHubConfig config : this.hubConfigs) {
                for (CameraConfig camera : config.getCameras()) {
                    // Only list cameras that may be shown to the driver
                    if (camera.canShowForDriver()) {
                        cameras.add(camera);
                        if (camera.getCameraID() == this.primaryCameraId) {
                            defaultSelection = cameras.size() - 1;      // Zero index
                        }
                        if (camera.getCameraID() == this.backupCameraId) {
                            backupDefaultSelection = cameras.size() - 1;
                        }

                    }
                }
            }
        }

        // Create the camera dropdown
        Spinner spinner = viewHolder.getCameraSpinner();
        ArrayAdapter<CameraConfig> adapter = new ArrayAdapter<CameraConfig>(this, R.layout.camera_spinner, cameras);
        if (spinner != null) {
            // The listener is set before the adapter and selection, so the initial selection
            // reaches onItemSelected and starts playback.
            spinner.setOnItemSelectedListener(this);
            spinner.setAdapter(adapter);
            // Backup mode preselects the backup camera instead of the primary one.
            if (this.backupMode) {
                spinner.setSelection(backupDefaultSelection);
            } else {
                spinner.setSelection(defaultSelection);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("WifiCameraActivity", "Creating camera UI");

        Intent startingIntent = this.getIntent();
        // Registered before any finish() below, so the unregister in finish() has a receiver to
        // remove.
        registerReceiver(closeReceiver, new IntentFilter("com.belberix.video.CLOSE_WIFI_ACTIVITY"));

        if (!startingIntent.hasExtra("configArrKey")) {
            Log.e("WifiCameraActivity", "Config array not provided, unable to start camera activity.");
            this.setResult(Activity.RESULT_CANCELED);
            this.finish();
            return;
        }

        if (!startingIntent.hasExtra("accessPointSsid")) {
            Log.e("WifiCameraActivity", "Access Point SSID not provided, unable to start camera activity.");
            this.setResult(Activity.RESULT_CANCELED);
            this.finish();
            return;
        }

        if (!startingIntent.hasExtra("accessPointPassword")) {
            Log.e("WifiCameraActivity", "Access Point Password not provided, unable to start camera activity.");
            this.setResult(Activity.RESULT_CANCELED);
            this.finish();
            return;
        }

        // The content view must be set before the view holder looks up its views.
        this.setContentView(R.layout.activity_wi_fi_camera);
        this.viewHolder = new CameraDeviceWifiViewHolder(this);
        String apSsid = startingIntent.getStringExtra("accessPointSsid");
        String apWifiPassword = startingIntent.getStringExtra("accessPointPassword");
        this.accessPoint = new AccessPoint(apSsid, apWifiPassword);
        CameraNetworkType networkType;

        try {
            // A network type that cannot be parsed, or a network that cannot be created, shows a
            // short toast and closes the activity.
            networkType = CameraNetworkType.parse(startingIntent.getStringExtra("cameraNetworkType"));
            this.cameraNetwork = CameraNetworkFactory.getCameraNetworkForType(this.getApplicationContext(), networkType,
                    1, this.accessPoint);
        } catch (CameraNetworkException e) {
            Log.e("WifiCameraActivity", e.getMessage());
            Toast.makeText(this, "Error after creating camera activity: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }

        this.decoderCodecName = startingIntent.getStringExtra("decoderCodecName");
        // When the extras are absent, the primary camera defaults to ID 1 and the backup to -1,
        // which matches only a camera with that ID.
        this.primaryCameraId = startingIntent.getIntExtra("primaryCameraID", 1);
        this.backupCameraId = startingIntent.getIntExtra("backupCameraID", -1);
        this.spinnerId = startingIntent.getIntExtra("spinnerID", -1);
        this.testMode = startingIntent.getBooleanExtra("testMode", false);
        this.backupMode = startingIntent.getBooleanExtra("backupMode", false);

        // May be null. populateCameraSpinner then lists no cameras.
        this.hubConfigs = startingIntent.getParcelableArrayListExtra("configArrKey");

        // Purge old files out of the cache
        this.cleanOldCache();
        this.updateCaptureButton();
        // This runs last because it reads the IDs, modes and hub configs set above, and its
        // selection can start playback.
        this.populateCameraSpinner();
    }

    /**
     * Start playback of the selected camera
     */
    public final void startPlayback() {
        CameraDeviceSurfaceView vdvc = viewHolder.getRawImageView();
        CameraDeviceSurfaceView vic = viewHolder.getCanvasImageView();
        if (vdvc == null || viewHolder.getCameraSpinner() == null) {
            Log.e("WifiCameraActivity", "Layout references are null");
            this.setResult(Activity.RESULT_CANCELED);
            this.finish();
            return;
        }

        CameraConfig cameraConfig = (CameraConfig) viewHolder.getCameraSpinner().getSelectedItem();
        // The labeled break stops both loops at the first camera with the selected ID. The device
        // is built from that camera's hub config, and if creation throws, the field is left
        // unchanged.
        hubLoop:
        for (CameraHubConfig config : this.hubConfigs) {
            for (CameraConfig cc : config.getCameras()) {
                if (cameraConfig.getCameraID() == cc.getCameraID()) {
                    try {
                        this.cameraDevice = CameraDeviceFactory.getCameraDeviceForType(config, this.cameraNetwork, this.decoderCodecName);
                    } catch (CameraDeviceException e) {
                        Log.e("WifiCameraActivity", "Couldn't start up stream for camera: " + e.getMessage());
                    }
                    break hubLoop;
                }
            }
        }

        Log.d("WifiCameraActivity", "Starting playback");
        // With no device, nothing is shown or played.
        if (this.cameraDevice != null) {
            // Show the canvas view if the device renders to a canvas, otherwise the raw image view
            if (this.cameraDevice.usesCanvasForRender()) {
                // The unused view is stopped and hidden before the other starts, so only one view
                // streams at a time.
                vdvc.stopPlayback();
                vdvc.setVisibility(View.GONE);

                vic.setActivity(this);
                vic.setVisibility(View.VISIBLE);
                vic.setCameraDevice(this.cameraDevice);
                vic.startPlayback(cameraConfig, this.backupMode);
            } else {
                vic.stopPlayback();
                vic.setVisibility(View.GONE);

                vdvc.setActivity(this);
                vdvc.setVisibility(View.VISIBLE);
                vdvc.setCameraDevice(this.cameraDevice);
                vdvc.startPlayback(cameraConfig, this.backupMode);
            }
        }
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been selected. This callback is invoked only when the newly selected
     * position is different from the previously selected position or if
     * there was no selected item.
     * <p>
     * Implementers can call getItemAtPosition(position) if they need to access the
     * data associated with the selected item.
     *
     * @param parent   The AdapterView where the selection happened
     * @param view     The view within the AdapterView that was clicked
     * @param position The position of the view in the adapter
     * @param id       The row id of the item that is selected
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Every selection change rebuilds the camera device and restarts playback.
        this.startPlayback();
    }

    /**
     * Callback method to be invoked when the selection disappears from this
     * view. The selection can disappear for instance when touch is activated
     * or when the adapter becomes empty.
     *
     * @param parent The AdapterView that now contains no selected item.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
