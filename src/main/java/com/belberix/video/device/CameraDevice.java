/*
 * Contract that each camera backend fulfils: listing recorded events, opening a live stream
 * thread, taking snapshots, reading or setting the device clock, reporting system info, locating
 * local copies of event files and pushing hub settings. Callers in this package use
 * usesCanvasForRender to choose between reading MJPEG frames themselves and running an H.264
 * stream thread.
 */
package com.belberix.video.device;

import android.view.SurfaceHolder;

import com.belberix.video.device.io.VideoStreamListener;
import com.belberix.video.device.io.VideoStreamThread;
import com.belberix.video.model.CameraConfig;
import com.belberix.video.model.HubSetting;
import com.belberix.video.model.VideoEntryInit;
import com.belberix.video.model.VideoEventInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

public interface CameraDevice {

    ArrayList<VideoEventInfo> getFileList() throws IOException, CameraDeviceException;

    VideoStreamThread getVideoStreamThread(SurfaceHolder surfaceHolder, boolean isAudioEnabled, VideoStreamListener videoStreamListener);

    /**
     * Called by the surface view each time playback stops, so an implementation can release any
     * input stream it opened for the previous stream.
     */
    void cleanupInputStreamResources();

    void getSnapshot(File file, CameraConfig cameraConfig) throws IOException, CameraDeviceException;

    InputStream getInputStreamFromCameraConfig(CameraConfig cameraConfig) throws CameraDeviceException;

    Date getTime() throws IOException, CameraDeviceException;

    Long getTimeOffset() throws IOException, CameraDeviceException;

    void setTime() throws IOException, CameraDeviceException;

    CameraDeviceSystemInfo getSystemInfo() throws IOException, CameraDeviceException;

    File getCachedFile(File cacheDirectory, VideoEventInfo eventInfo, VideoEntryInit entryInit);

    File getFile(File directory, VideoEventInfo eventInfo, VideoEntryInit entryInit);

    void applyConfiguration(ArrayList<HubSetting> hubSettings, boolean hubRestore) throws IOException, CameraDeviceException;

    // Use this to determine whether to play h264 or mjpeg streams
    boolean usesCanvasForRender();
}
