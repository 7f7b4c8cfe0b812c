/*
 * Runs a bound Android service that takes requests from clients over a Messenger, talks to camera
 * hubs through device objects from CameraDeviceFactory, and sends results back to the Messenger in
 * each request's replyTo. MessageHandler reads the shared hub list, network type and decoder name
 * from each message, then starts an AsyncTask or a plain Thread that calls one of the service's
 * worker methods (configureHubs, fetchDirectoryLists, fetchSystemInfo, pullRequestedFiles,
 * getWifiStatusText) and posts a reply carrying a CameraServiceResponse with a success flag and a
 * numeric code. The access point stored by a hub configuration request is shared state that later
 * directory, info and pull requests reuse when they build their camera networks. A pull request
 * streams batches of downloaded files back as progress messages. It can be stopped by a separate
 * stop message that cancels the stored task.
 */
package com.belberix.video.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Nullable;

import com.belberix.video.RWCameraController;
import com.belberix.video.device.CameraDevice;
import com.belberix.video.device.CameraDeviceAutoCapture;
import com.belberix.video.device.CameraDeviceException;
import com.belberix.video.device.CameraDeviceFactory;
import com.belberix.video.device.CameraDeviceSystemInfo;
import com.belberix.video.model.AccessPoint;
import com.belberix.video.model.CameraConfigResult;
import com.belberix.video.model.CameraHubConfig;
import com.belberix.video.model.VideoEntryInit;
import com.belberix.video.model.VideoEventInfo;
import com.belberix.video.network.CameraNetworkException;
import com.belberix.video.network.CameraNetworkFactory;
import com.belberix.video.network.CameraNetworkType;
import com.belberix.video.util.AsyncTaskMemberWrapper;
import com.belberix.video.util.ExternalFileManager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class CameraService extends Service
{
    /**
     * Holds the capture object from the latest MSG_AUTO_CAPTURE request; it is replaced on each
     * new request and is static, so it is shared by every instance of the service.
     */
    static CameraDeviceAutoCapture autoCapture;

    /**
     * Stays null if the lookup in onCreate throws; getWifiStatusText then fails inside its own try
     * and reports an error string instead.
     */
    private ConnectivityManager connectivityManager = null;

    // Messenger handed to clients that bind to the service
    private final Messenger serviceMessenger = new Messenger(new MessageHandler(this));
    /**
     * Set only when a MSG_CONFIG_HUB message is handled, and read by every worker method when it
     * builds a camera network; it is null until the first configuration request arrives.
     */
    private AccessPoint accessPoint = null;

    /**
     * Bundle keys shared with clients; requests and replies must use the same strings, so renaming
     * one breaks the exchange with existing callers.
     */
    public static final String KEY_HUBCONFIG = "hubConfigs";
    public static final String KEY_CONFIGRESULT = "configResult";
    public static final String KEY_DIRLISTRESULT = "dirListResult";
    public static final String KEY_SYSTEMINFORESULT = "systemInfo";
    public static final String KEY_AUTOCAPTURERESULT = "autoCaptureResult";
    public static final String KEY_PULLFILELIST = "pullFileList";
    public static final String KEY_PULLFILEPROGRESS = "pullFileProgress";
    public static final String KEY_CAMERA_NETWORKTYPE = "cameraNetworkType";
    public static final String KEY_DECODER_CODEC_NAME = "decoderCodecName";
    public static final String KEY_PRIMARY_CAMERA_ID = "primaryCameraId";
    public static final String KEY_CAMERA_NETORK_STATUS = "cameraNetworkStatus";
    public static final String KEY_ACCESS_POINT_SSID = "accessPointSsid";
    public static final String KEY_ACCESS_POINT_PASSWORD = "accessPointPassword";
    public static final String KEY_VIDEOBATCHSIZE = "videoBatchSize";
    public static final String KEY_VIDEOSERIALDELAY = "videoSerialDelay";
    public static final String KEY_SERVICERESPONSE = "serviceResponse";

    /**
     * Message "what" codes: MSG_ codes are requests from clients, RESP_ codes are the final reply
     * to a request, and PROG_PULL_FILES carries intermediate batches of a running pull;
     * MSG_STOP_PULL_FILES has no reply.
     */
    public static final int MSG_CONFIG_HUB = 1;
    public static final int RESP_CONFIG_HUB = 2;
    public static final int MSG_DIR_LIST = 3;
    public static final int RESP_DIR_LIST = 4;
    public static final int MSG_PULL_FILES = 5;
    public static final int MSG_STOP_PULL_FILES = 6;
    public static final int RESP_PULL_FILES = 7;
    public static final int PROG_PULL_FILES = 8;
    public static final int MSG_GET_INFO =  9;
    public static final int RESP_GET_INFO = 10;
    public static final int MSG_AUTO_CAPTURE = 11;
    public static final int RESP_AUTO_CAPTURE = 12;
    public static final int MSG_GET_CAMERA_NETWORK_STATUS = 13;
    public static final int RESP_GET_CAMERA_NETWORK_STATUS = 14;

    // references for any ongoing async task
    private AsyncTask<Void, HashMap<Integer, ArrayList<VideoEventInfo>>, Bundle> currentTask = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // A failed lookup is only logged so the service still starts; the other requests work
        // without the connectivity manager.
        try {
            Log.d("CameraService", "Getting ConnectivityManager for CameraService startup");
            connectivityManager = ((ConnectivityManager) getApplicationContext().getSystemService( Context.CONNECTIVITY_SERVICE));
        }
        catch(Exception e) {
            Log.e("CameraService", "CameraService startup error encountered: " + e.getMessage());
        }

        Log.d("CameraService", "CameraService created");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("CameraService", "Binding service");
        // Every binding client gets the same messenger, so all requests go through one handler;
        // replies are routed by each message's replyTo, not by the binding.
        return serviceMessenger.getBinder();
    }

    /**
     * Builds a readable status for the first Wi-Fi network that is available and connected or
     * connecting, adding the extra info when the platform supplies it; if none qualifies, the
     * default "no wifi network connection" text is returned.
     */
    private String getWifiStatusText() {
        String wifiStatus = "no wifi network connection";
        try {
            // Networks that are Wi-Fi and available but neither connected nor connecting are
            // skipped, so the loop keeps looking and may still fall through to the default text.
            for (Network currentNetwork : connectivityManager.getAllNetworks()) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(currentNetwork);

                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isAvailable()) {

                    if (networkInfo.isConnectedOrConnecting()) {
                        if(networkInfo.isConnected()) {
                            if(networkInfo.getExtraInfo() == null) {
                                wifiStatus = "wifi network connection";
                            }
                            else {
                                wifiStatus = "wifi network connection - " + networkInfo.getExtraInfo();
                            }
                        }
                        else {
                            if(networkInfo.getExtraInfo() == null) {
                                wifiStatus = "wifi network connecting...";
                            }
                            else {
                                wifiStatus = "wifi network connecting... - " + networkInfo.getExtraInfo();
                            }
                        }
                        // Only the first qualifying Wi-Fi network is reported; later ones are
                        // ignored even if one is connected while this one is only connecting.
                        break;
                    }
                }
            }
        }
        catch (Exception e) {
            // Any failure during the scan, including a null connectivity manager or null network
            // info, becomes an error text rather than an exception, so the caller always gets a
            // string.
            wifiStatus = "error, unable to retrieve camera network info: " + e.getMessage();
        }
        return wifiStatus;
    }

    /**
     * Applies each hub's settings and returns a map from hub ID to outcome; every hub that fails
     * with one of the three caught exception types still gets an entry, marked unsuccessful. Runs
     * on a background task, one hub after another.
     */
    public HashMap<Integer, CameraConfigResult> configureHubs(CameraNetworkType networkType, String decoderCodecName, ArrayList<CameraHubConfig> hubConfigs) {
        Log.d("CameraService", "configure wifi hubs");

        HashMap<Integer, CameraConfigResult> configResponses = new HashMap<>();
        for(CameraHubConfig hub : hubConfigs) {
            try {
                // A new network and device object is built for each hub on every call, using the
                // access point stored by the latest configuration request; nothing is cached
                // between requests.
                CameraDevice cDevice = CameraDeviceFactory.getCameraDeviceForType(hub, CameraNetworkFactory.getCameraNetworkForType(this.getApplicationContext(), networkType, 1, this.accessPoint), decoderCodecName);
                // The time offset is read before the settings are applied, so the reported offset
                // reflects the camera as it was before this configuration.
                Long cameraOffset = cDevice.getTimeOffset();
                cDevice.applyConfiguration(hub.getSettings(), false);
                configResponses.put(hub.getCameraHubID(), new CameraConfigResult(true, cameraOffset));
            }
            catch (IOException | CameraNetworkException | CameraDeviceException ex) {
                Log.e("CameraService", "Hub configuration failed: " + ex.getMessage());
                // Failed hubs report an offset of 0, so callers must check the success flag before
                // using the offset.
                configResponses.put(hub.getCameraHubID(), new CameraConfigResult(false, 0L));
            }
        }
        return configResponses;
    }

    /**
     * Collects each hub's recorded event list keyed by hub ID; unlike configureHubs, a hub that
     * fails is left out of the map rather than marked as failed.
     */
    public HashMap<Integer, ArrayList<VideoEventInfo>> fetchDirectoryLists(CameraNetworkType networkType, String decoderCodecName, ArrayList<CameraHubConfig> hubConfigs) {
        Log.d("CameraService", "get directory list");

        HashMap<Integer, ArrayList<VideoEventInfo>> responseList = new HashMap<>();
        for(int i = 0; i < hubConfigs.size(); i++) {
            try {
                CameraHubConfig currentHub = hubConfigs.get(i);
                CameraDevice cDev = CameraDeviceFactory.getCameraDeviceForType(currentHub, CameraNetworkFactory.getCameraNetworkForType(this.getApplicationContext(), networkType, 1, this.accessPoint), decoderCodecName);

                ArrayList<VideoEventInfo> eventInfoList = cDev.getFileList();
                responseList.put(currentHub.getCameraHubID(), eventInfoList);
            }
            catch (IOException | CameraNetworkException | CameraDeviceException ex) {
                // The failing hub is only logged; callers see a missing key, and an empty map if
                // every hub failed.
                Log.e("CameraService", "Directory list pull failed: " + ex.getMessage());
            }
        }
        return responseList;
    }

    /**
     * Gathers system info per hub ID in the same way as fetchDirectoryLists; hubs that throw one
     * of the caught exceptions are absent from the result.
     */
    public HashMap<Integer, CameraDeviceSystemInfo> fetchSystemInfo(CameraNetworkType networkType, String decoderCodecName, ArrayList<CameraHubConfig> hubConfigs) {
        Log.d("CameraService", "get system info");

        HashMap<Integer, CameraDeviceSystemInfo> systemInfoResponse = new HashMap<>();
        for(int i = 0; i < hubConfigs.size(); i++) {
            try {
                CameraHubConfig currentHub = hubConfigs.get(i);
                CameraDevice cDev = CameraDeviceFactory.getCameraDeviceForType(currentHub, CameraNetworkFactory.getCameraNetworkForType(this.getApplicationContext(), networkType, 1, this.accessPoint), decoderCodecName);

                CameraDeviceSystemInfo systemInfo = cDev.getSystemInfo();
                systemInfoResponse.put(currentHub.getCameraHubID(), systemInfo);
            }
            catch (IOException | CameraNetworkException | CameraDeviceException ex) {
                Log.e("CameraService", "Get System Info call failed: " + ex.getMessage());
            }
        }
        return systemInfoResponse;
    }

    /**
     * Downloads the requested videos per hub into removable storage, reusing files already cached
     * on disk. It sends grouped events to the client through runningTask.forcedProgress and checks
     * runningTask for cancellation before each event and each video. It mutates the passed
     * VideoEntryInit objects to record local paths.
     */
    public void pullRequestedFiles(AsyncTaskMemberWrapper<HashMap<Integer, ArrayList<VideoEventInfo>>> runningTask, CameraNetworkType networkType, String decoderCodecName, ArrayList<CameraHubConfig> hubConfigs, int videoBatchSize, int videoSerialDelay, HashMap<Integer, ArrayList<VideoEventInfo>> filesToPull) throws StorageAccessException {
        Log.d("CameraService", "pull requested files");

        File rootDirectoryAppData;
        rootDirectoryAppData = null;
        // getExternalFilesDirs returns one app-specific directory per mounted storage volume; the
        // first removable one found becomes the root for all downloads.
        File[] externalStorageVolumes = this.getApplicationContext().getExternalFilesDirs(null);
        for (File externalStorageVolume : externalStorageVolumes) {
            // only removable storage is used for recordings
            if (Environment.isExternalStorageRemovable(externalStorageVolume)) {
                rootDirectoryAppData = new File(externalStorageVolume, "Videos");
                break;
            }
        }

        // Without a removable volume nothing is downloaded; the caller turns this exception into
        // response code 7006.
        if (rootDirectoryAppData == null)
        {
            throw(new StorageAccessException("Couldn't get external storage directory."));
        }

        // before we do anything, perform recording cleanup
        cleanOldRecordings(rootDirectoryAppData);

        // Only hubs that appear as keys in the requested file map are processed, and the hub list
        // is used just to look up their connection details.
        for (Integer cameraHubId : filesToPull.keySet()) {
            CameraHubConfig currentHub = null;
            // The loop does not stop at the first match, so if several configs share an ID the
            // last one in the list is used.
            for(CameraHubConfig hub : hubConfigs) {
                if(hub.getCameraHubID() == cameraHubId) {
                    currentHub = hub;
                }
            }
            if(currentHub == null) {
                // can't do a thing if we don't have the endpoint information
                Log.e("CameraService", "Couldn't find the camera hub config for this list.  ID: " + cameraHubId);
                continue;
            }

            CameraDevice cDev;
            try
            {
                // A hub whose device cannot be created is skipped, and the remaining hubs are
                // still pulled.
                cDev = CameraDeviceFactory.getCameraDeviceForType(currentHub, CameraNetworkFactory.getCameraNetworkForType(this.getApplicationContext(), networkType, 1, this.accessPoint), decoderCodecName);
            }
            catch (CameraNetworkException | CameraDeviceException e) {
                Log.e("CameraService", e.getMessage());
                continue;
            }

            // Each hub gets its own folder named after its MAC address with the colons removed, so
            // the name is valid on the file system.
            File targetDirectory = new File(rootDirectoryAppData, currentHub.getMacAddress().replace(":", ""));

            // required batches of files
            ArrayList<VideoEventInfo> cacheBatchData = new ArrayList<>();
            // Counts only files that had to be downloaded in the current batch; files already
            // found in the cache do not increase it.
            int videoDownloadCount = 0;

            // Cancellation is checked before every event and every video, so a stopped task ends
            // after the file currently transferring, and an unfinished batch is still sent by the
            // remainder block below.
            for (VideoEventInfo videoEvent : filesToPull.get(cameraHubId)) {
                if (runningTask.wrapIsCancelled()) {
                    break;
                }
                for(VideoEntryInit video : videoEvent.getVideos()) {
                    if (runningTask.wrapIsCancelled()) {
                        break;
                    }
                    // If the file is already cached, use it
                    File pulledFile = cDev.getCachedFile(targetDirectory, videoEvent, video);

                    // If the file isn't cached, fetch it
                    if (pulledFile == null)
                    {
                        // Reached only on a cache miss; a null result means the download produced
                        // no file, and that video is then left out of the batch.
                        pulledFile = cDev.getFile(targetDirectory, videoEvent, video);
                        if (pulledFile != null) {
                            videoDownloadCount++;
                        }
                    }
                    if (pulledFile != null) {
                        // The request's own VideoEntryInit is updated in place with the local
                        // path, which is how the client learns where each file ended up when the
                        // event is sent back.
                        video.setFileNameOriginal(pulledFile.getAbsolutePath());
                        // The batch holds events, not videos, so an event with several pulled
                        // videos is added once and its size limit counts events.
                        if (!cacheBatchData.contains(videoEvent)) {
                            cacheBatchData.add(videoEvent);
                        }
                    }
                }

                // report a batch once more than 9 videos were downloaded or the batch size is exceeded
                if (videoDownloadCount > 9 || cacheBatchData.size() > videoBatchSize)
                {
                    // The check runs after a whole event, not after each video. Example: with a
                    // batch size of 5, a batch is sent when a 6th event is added or when 10 or
                    // more files were downloaded. An event with 12 uncached videos alone reaches
                    // 12 downloads and is sent as soon as it finishes.
                    HashMap<Integer, ArrayList<VideoEventInfo>> batch = new HashMap<>();
                    batch.put(cameraHubId, cacheBatchData);
                    runningTask.forcedProgress(batch);

                    // optional pause between batches
                    if (videoSerialDelay > 0) {
                        // Waiting on the class monitor pauses this thread for the given
                        // milliseconds. cancel(true) on the task interrupts the thread, which ends
                        // the pause early, and the loop's cancellation checks then stop the pull.
                        synchronized (CameraService.class) {
                            try {
                                CameraService.class.wait(videoSerialDelay);
                            } catch (InterruptedException ex) {
                                Log.d("CameraService", "Video serialize delay interrupted, continuing.");
                            }
                        }
                    }

                    // The list is cleared and reused for the next batch after the progress message
                    // was sent.
                    cacheBatchData.clear();
                    videoDownloadCount = 0;

                    // Space is checked again after each batch, so long pulls can free room while
                    // they run, not only at the start.
                    cleanOldRecordings(rootDirectoryAppData);
                }
            }

            // Sends whatever is left for this hub, including a partial batch after cancellation,
            // so the client receives every pulled event.
            if (cacheBatchData.size() > 0) {
                HashMap<Integer, ArrayList<VideoEventInfo>> batch = new HashMap<>();
                batch.put(cameraHubId, cacheBatchData);
                runningTask.forcedProgress(batch);
                cacheBatchData.clear();
            }
        }
    }

    /**
     * The threshold is 5 × 1024³ = 5,368,709,120 bytes of usable space on the volume holding the
     * path.
     */
    private boolean hasEnoughSpace(File path) {
        // try to keep 5GB free
        final long MINIMUM_SPACE = 5L* 1024L*1024L*1024L;
        return path.getUsableSpace() >= MINIMUM_SPACE;
    }

    /**
     * Deletes the oldest recording folders until the minimum space is free or nothing is left to
     * delete; it returns immediately when enough space is already available.
     */
    private void cleanOldRecordings(File path) {
        if (hasEnoughSpace(path)) {
            return;
        }
        ArrayList<File> fileList = new ArrayList<>();

        // listFiles returns null when the path does not exist or is not a directory, for example
        // before the first download creates the Videos folder; then nothing is deleted.
        File[] potentialHubFolders = path.listFiles();
        if (potentialHubFolders != null) {
            for (File potentialHubFolder : potentialHubFolders) {
                // Only entries inside a "Record" subfolder of each hub folder are candidates; hub
                // folders without one yield null and are skipped.
                File[] potentialTimestampFolders = new File(potentialHubFolder, "Record").listFiles();
                if (potentialTimestampFolders != null)
                {
                    fileList.addAll(Arrays.asList(potentialTimestampFolders));
                }
            }
            // sort by least recently modified first
            Collections.sort(fileList, new Comparator<File>() {
                @Override public int compare(File p1, File p2) {
                    return Long.compare(p1.lastModified(), p2.lastModified());
                }
            });
            // Deletes from the front of the sorted list, oldest first, checking free space after
            // each removal so no more is deleted than needed.
            while (fileList.size() > 0 && !hasEnoughSpace(path))
            {
                File first = fileList.get(0);
                ExternalFileManager.deleteDirectory(first);
                fileList.remove(0);
            }
        }

    }

    /**
     * Dispatches client messages by their what code on the looper of the thread that created the
     * service. Long work is handed to AsyncTasks or new threads so this handler returns quickly.
     */
    public static class MessageHandler extends Handler {
        /**
         * The handler holds the service only weakly, so the binder's messenger does not by itself
         * keep the service reachable.
         */
        private final WeakReference<CameraService> serviceRef;

        public MessageHandler(CameraService service) {
            serviceRef = new WeakReference<>(service);
        }

        /**
         * Carries everything a background task needs to call the service and reply: the weak
         * service reference, request fields and the client's reply messenger.
         */
        static class RequestParams {
            private WeakReference<CameraService> serviceRef;
            private ArrayList<CameraHubConfig> hubConfigs;
            private String networkType;
            private String decoderCodecName;
            private Messenger replyTo;

            public RequestParams(WeakReference<CameraService> serviceRef, ArrayList<CameraHubConfig> configs, String networkType, String decoderCodecName, Messenger replyTo) {
                this.serviceRef = serviceRef;
                this.hubConfigs = configs;
                this.networkType = networkType;
                this.decoderCodecName = decoderCodecName;
                this.replyTo = replyTo;
            }

            public ArrayList<CameraHubConfig> getHubConfigs() { return this.hubConfigs; }

            public String getDecoderCodecName() { return this.decoderCodecName; }

            public String getNetworkType() { return this.networkType; }

            public Messenger getReplyTo() { return this.replyTo; }

            public WeakReference<CameraService> getServiceRef() { return this.serviceRef; }
        }

        /**
         * Adds the descriptor holding the requested file list and the batching settings that only
         * a pull uses.
         */
        static class PullRequestParams extends RequestParams {
            private ParcelFileDescriptor fileDescriptor;
            private int batchSize;
            private int serialDelay;

            public PullRequestParams(WeakReference<CameraService> serviceRef, ArrayList<CameraHubConfig> configs, String networkType, String decoderCodecName, ParcelFileDescriptor fileDescriptor, int batchSize, int serialDelay, Messenger replyTo) {
                super(serviceRef, configs, networkType, decoderCodecName, replyTo);
                this.fileDescriptor = fileDescriptor;
                this.batchSize = batchSize;
                this.serialDelay = serialDelay;
            }

            public ParcelFileDescriptor getFileDescriptor() { return this.fileDescriptor; }

            public int getBatchSize() { return this.batchSize; }

            public int getSerialDelay() { return this.serialDelay; }
        }

        /**
         * Runs configureHubs in the background and replies with RESP_CONFIG_HUB. Codes: 0 success,
         * 5000 cancelled, 5002 no parameters, 5003 unparsable network type, 5004 any other
         * failure.
         */
        static class HubConfigTask extends AsyncTask<Void, Void, Bundle> {
            RequestParams params;

            public HubConfigTask(RequestParams configParams) {
                this.params = configParams;
            }

            @Override
            public Bundle doInBackground(final Void... params) {
                Bundle responseBndl = new Bundle();
                if(this.params != null) {
                    try {
                        CameraNetworkType netType = CameraNetworkType.parse(this.params.getNetworkType());
                        // The per-hub results are returned even when some hubs failed; the overall
                        // response is still success, so clients read each CameraConfigResult for
                        // the details.
                        HashMap<Integer, CameraConfigResult> configResults = this.params.getServiceRef().get().configureHubs(netType, this.params.getDecoderCodecName(), this.params.getHubConfigs());
                        responseBndl.putSerializable(KEY_CONFIGRESULT, configResults);
                        responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(true, 0));
                    } catch (CameraNetworkException e) {
                        Log.e("CameraService", "Couldn't pull camera network type from parcel: " + e.getMessage());
                        responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 5003));
                    } catch (Exception e) {
                        Log.e("CameraService", "Couldn't pull camera network type from parcel: " + e.getMessage());
                        responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 5004));
                    }
                }
                else {
                    responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 5002));
                }
                return responseBndl;
            }

            @Override
            public void onCancelled(Bundle ret) {
                // Called instead of onPostExecute when the task was cancelled; the reply still
                // uses RESP_CONFIG_HUB so the client sees a definite end to its request.
                try {
                    ret.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 5000));
                    Message respMsg = Message.obtain(null, RESP_CONFIG_HUB);
                    respMsg.setData(ret);
                    this.params.getReplyTo().send(respMsg);
                } catch (RemoteException e) {
                    Log.e("CameraService", "Couldn't send hub configure cancel message: " + e.getMessage());
                }
            }

            @Override
            public void onPostExecute(final Bundle ret) {
                // Sends the bundle built in doInBackground, including error codes, as the single
                // reply to the request.
                try {
                    Message respMsg = Message.obtain(null, RESP_CONFIG_HUB);
                    respMsg.setData(ret);
                    this.params.getReplyTo().send(respMsg);
                } catch (RemoteException e) {
                    Log.e("CameraService", "Couldn't send hub configure response message: " + e.getMessage());
                }
            }
        }

        /**
         * Response codes: 8000 cancelled, 8001 multi connect not supported, 8002 no parameters,
         * 8003 network type not parsable, 8004 any other failure.
         */
        static class SystemInfoTask extends AsyncTask<Void, Void, Bundle> {
            RequestParams params;

            public SystemInfoTask(RequestParams systemInfoParams) {
                this.params = systemInfoParams;
            }

            @Override
            public Bundle doInBackground(final Void... params) {
                Bundle responseBndl = new Bundle();

                if (this.params == null) {
                    responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 8002));
                }
                else {
                    try {
                        CameraNetworkType netType = CameraNetworkType.parse(this.params.getNetworkType());

                        // Multi connect is refused before any device is contacted, so no network
                        // is opened for these requests.
                        if (netType == CameraNetworkType.MULTI_CONNECT) {
                            Log.d("CameraService", "Get system info not supported by multi connect");
                            responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 8001));
                        } else {
                            HashMap<Integer, CameraDeviceSystemInfo> systemInfo = this.params.getServiceRef().get().fetchSystemInfo(netType, this.params.getDecoderCodecName(), this.params.getHubConfigs());
                            responseBndl.putSerializable(KEY_SYSTEMINFORESULT, systemInfo);
                            responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(true, 0));
                        }
                    } catch (CameraNetworkException e) {
                        Log.e("CameraService", "Couldn't pull camera network type from parcel: " + e.getMessage());
                        responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 8003));
                    } catch (Exception e) {
                        Log.e("CameraService", "Get system info failed: " + e.getMessage());
                        responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 8004));
                    }
                }
                return responseBndl;
            }

            @Override
            public void onCancelled(Bundle responseBndl) {
                // The reply keeps the RESP_GET_INFO code, so clients tell a cancellation apart
                // from a normal reply only by the 8000 response code.
                try {
                    responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 8000));
                    Message getSysInfoMsg = Message.obtain(null, RESP_GET_INFO);
                    getSysInfoMsg.setData(responseBndl);
                    this.params.getReplyTo().send(getSysInfoMsg);
                } catch (RemoteException e) {
                    Log.e("CameraService", "Couldn't send get system info cancel message: " + e.getMessage());
                }
                catch (Exception e) {
                    Log.e("CameraService", "Error cancelling SystemInfoTask: " + e.getMessage());
                }
            }

            @Override
            public void onPostExecute(Bundle responseBndl) {
                try {
                    Message getSysInfoMsg = Message.obtain(null, RESP_GET_INFO);
                    getSysInfoMsg.setData(responseBndl);
                    this.params.getReplyTo().send(getSysInfoMsg);
                } catch (RemoteException e) {
                    Log.e("CameraService", "Couldn't send get info system response message: " + e.getMessage());
                }
            }
        }

        /**
         * Fetches directory lists and replies with RESP_DIR_LIST. Codes: 0 success, 6000
         * cancelled, 6001 multi connect, 6002 no parameters, 6003 unparsable network type, 6004
         * failure to build the descriptor, 6005 any other failure.
         */
        static class DirListTask extends AsyncTask<Void, Void, Bundle> {
            RequestParams params;

            public DirListTask(RequestParams dirListParams) {
                this.params = dirListParams;
            }

            @Override
            public Bundle doInBackground(final Void... params) {
                Bundle responseBndl = new Bundle();
                if (this.params != null) {
                    try {


                        CameraNetworkType netType = CameraNetworkType.parse(this.params.getNetworkType());

                        if(netType == CameraNetworkType.MULTI_CONNECT) {
                            Log.e("CameraService", "Video directory list not supported by Multi wifi connect.");
                            responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 6001));
                        }
                        else {
                            // Hubs that failed are simply missing from this map; the response can
                            // still report success with fewer entries than hubs requested.
                            HashMap<Integer, ArrayList<VideoEventInfo>> directoryLists = this.params.getServiceRef().get().fetchDirectoryLists(netType, this.params.getDecoderCodecName(), this.params.getHubConfigs());

                            // the directory lists are handed over through a file descriptor
                            responseBndl.putParcelable(KEY_DIRLISTRESULT, MemoryFileUtil.buildParcelable(directoryLists));
                            responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(true, 0));
                        }
                    } catch (CameraNetworkException e) {
                        Log.e("CameraService", "Couldn't pull camera network type from parcel: " + e.getMessage());
                        responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 6003));
                    } catch (IOException e) {
                        Log.e("CameraService", "Couldn't get directory list file descriptor: " + e.getMessage());
                        responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 6004));
                    } catch (Exception e) {
                        Log.e("CameraService", "Couldn't get directory list file descriptor: " + e.getMessage());
                        responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 6005));
                    }
                }
                else {
                    responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 6002));
                }
                return responseBndl;
            }

            @Override
            public void onCancelled(Bundle responseBndl) {
                try {
                    responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 6000));
                    Message respDirListMsg = Message.obtain(null, RESP_DIR_LIST);
                    respDirListMsg.setData(responseBndl);
                    this.params.getReplyTo().send(respDirListMsg);
                } catch (RemoteException e) {
                    Log.e("CameraService", "Couldn't send directory list cancel message: " + e.getMessage());
                }
            }

            @Override
            public void onPostExecute(Bundle responseBndl) {
                try {
                    Message respDirListMsg = Message.obtain(null, RESP_DIR_LIST);
                    respDirListMsg.setData(responseBndl);
                    this.params.getReplyTo().send(respDirListMsg);
                } catch (RemoteException e) {
                    Log.e("CameraService", "Couldn't send directory list response message: " + e.getMessage());
                }
            }
        }

        /**
         * Runs pullRequestedFiles, streaming PROG_PULL_FILES batches during the run and one
         * RESP_PULL_FILES at the end. Codes: 0 success, 7000 cancelled, 7002 no parameters, 7003
         * unparsable network type, 7004 list unreadable, 7005 no descriptor, 7006 no removable
         * storage, 7007 other.
         */
        static class PullFilesTask extends AsyncTask<Void, HashMap<Integer, ArrayList<VideoEventInfo>>, Bundle> {
            PullRequestParams params;

            public PullFilesTask(PullRequestParams pullParams) {
                this.params = pullParams;
            }

            @Override
            public Bundle doInBackground(final Void... voids) {
                Bundle responseBndl = new Bundle();
                if(this.params != null) {
                    // The requested file list arrives only through this descriptor; without it the
                    // task replies 7005 and does no work.
                    if(this.params.getFileDescriptor() != null) {

                        // Adapts the task to the interface pullRequestedFiles expects, exposing
                        // the task's cancellation state and a way to report batches without making
                        // the service depend on AsyncTask.
                        AsyncTaskMemberWrapper<HashMap<Integer, ArrayList<VideoEventInfo>>> wrapper = new AsyncTaskMemberWrapper<HashMap<Integer, ArrayList<VideoEventInfo>>>() {
                            @Override
                            @SafeVarargs
                            public final void wrapPublishProgress(HashMap<Integer, ArrayList<VideoEventInfo>>... values) {
                                publishProgress(values);
                            }

                            @Override
                            @SafeVarargs
                            public final void forcedProgress(HashMap<Integer, ArrayList<VideoEventInfo>>... values) {
                                // Send the batch straight to the client as progress.
                                Bundle responseBndl = new Bundle();
                                // Only the first map passed is sent; pullRequestedFiles always
                                // passes exactly one batch per call.
                                responseBndl.putSerializable(KEY_PULLFILEPROGRESS, values[0]);
                                Message updateMsg = Message.obtain(null, PROG_PULL_FILES);
                                updateMsg.setData(responseBndl);
                                try {
                                    params.getReplyTo().send(updateMsg);
                                } catch (RemoteException e) {
                                    Log.e("CameraService", "Couldn't send pull file list progress message: " + e.getMessage());
                                }
                            }

                            @Override
                            public final boolean wrapIsCancelled() {
                                // Becomes true after MSG_STOP_PULL_FILES calls cancel, which is
                                // what makes the download loops stop.
                                return isCancelled();
                            }
                        };
                        try {
                            // read the requested file list from the file descriptor
                            HashMap<Integer, ArrayList<VideoEventInfo>> requestedFiles = (HashMap<Integer, ArrayList<VideoEventInfo>>) MemoryFileUtil.readParcelable(this.params.getFileDescriptor());
                            // The network type is parsed only after the list was read, so an
                            // unreadable list is reported as 7004 even when the type is also
                            // invalid.
                            CameraNetworkType netType = CameraNetworkType.parse(this.params.getNetworkType());
                            this.params.getServiceRef().get().pullRequestedFiles(wrapper, netType, this.params.getDecoderCodecName(), this.params.getHubConfigs(), this.params.getBatchSize(), this.params.getSerialDelay(), requestedFiles);
                            responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(true, 0));

                        } catch (CameraNetworkException e) {
                            Log.e("CameraService", "Couldn't pull camera network type from parcel: " + e.getMessage());
                            responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 7003));
                        } catch (StorageAccessException e) {
                            Log.e("CameraService", "Couldn't pull files from service: " + e.getMessage());
                            // Raised when no removable volume exists; nothing was downloaded in
                            // that case.
                            responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 7006));
                        } catch (IOException | ClassNotFoundException e) {
                            Log.e("CameraService", "Couldn't pull files from service: " + e.getMessage());
                            responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 7004));
                        } catch (Exception e) {
                            Log.e("CameraService", "Couldn't pull files from service: " + e.getMessage());
                            responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 7007));
                        }
                    }
                    else {
                        Log.e("CameraService", "Couldn't pull file list from service pack bundle.");
                        responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 7005));
                    }
                }
                else {
                    responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 7002));
                }
                return responseBndl;
            }

            @Override
            public void onCancelled(Bundle responseBndl) {
                try {
                    // a task cancelled before it started delivers no result
                    if (responseBndl == null) {
                        responseBndl = new Bundle();
                    }
                    // The final reply still uses RESP_PULL_FILES, so clients waiting for the end
                    // of a pull also receive it after a stop request.
                    responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 7000));
                    Message respPullFilesMsg = Message.obtain(null, RESP_PULL_FILES);
                    respPullFilesMsg.setData(responseBndl);
                    this.params.getReplyTo().send(respPullFilesMsg);
                } catch (RemoteException e) {
                    Log.e("CameraService", "Couldn't send pull file list response message: " + e.getMessage());
                }
            }

            @Override
            public void onPostExecute(Bundle responseBndl) {
                try {
                    Message respPullFilesMsg = Message.obtain(null, RESP_PULL_FILES);
                    respPullFilesMsg.setData(responseBndl);
                    this.params.getReplyTo().send(respPullFilesMsg);
                } catch (RemoteException e) {
                    Log.e("CameraService", "Couldn't send pull file list response message: " + e.getMessage());
                }
            }
        }

        /**
         * Common fields are read from every message, even those that do not use them, such as
         * MSG_STOP_PULL_FILES.
         */
        @Override
        public void handleMessage(Message msg) {
            // extract bundle arguments, use here for ease of code repetition.
            Bundle messageParams = msg.getData();
            // Replies for every request go to this messenger; a request sent without replyTo
            // cannot receive its result.
            Messenger replyTo = msg.replyTo;
            // The class loader must be set before reading parcelables so app classes like
            // CameraHubConfig can be rebuilt from the bundle.
            messageParams.setClassLoader(RWCameraController.class.getClassLoader());
            ArrayList<CameraHubConfig> hubConfigs = messageParams.getParcelableArrayList(KEY_HUBCONFIG);
            String networkType = messageParams.getString(KEY_CAMERA_NETWORKTYPE);
            String decoderCodecName = messageParams.getString(KEY_DECODER_CODEC_NAME);

            if (MSG_CONFIG_HUB == msg.what) {
                HubConfigTask configTask = new HubConfigTask(new RequestParams(this.serviceRef, hubConfigs, networkType, decoderCodecName, replyTo));
                String accessPointSsid = messageParams.getString(KEY_ACCESS_POINT_SSID);
                String accessPointPassword = messageParams.getString(KEY_ACCESS_POINT_PASSWORD);

                // The access point is stored before the task starts, so the background
                // configureHubs and later requests build networks with it.
                this.serviceRef.get().accessPoint = new AccessPoint(accessPointSsid, accessPointPassword);

                configTask.execute();
            }
            else if (MSG_DIR_LIST == msg.what) {
                DirListTask dirListTask = new DirListTask(new RequestParams(this.serviceRef, hubConfigs, networkType, decoderCodecName, replyTo));
                // execute() uses AsyncTask's default serial executor, so these tasks run one after
                // another and a request sent during a long pull waits for it to finish.
                dirListTask.execute();
            }
            else if (MSG_PULL_FILES == msg.what) {

                ParcelFileDescriptor fileDescriptor = messageParams.getParcelable(KEY_PULLFILELIST);
                int videoBatchSize = messageParams.getInt(KEY_VIDEOBATCHSIZE);
                int videoSerialDelay = messageParams.getInt(KEY_VIDEOSERIALDELAY);

                // Only pull tasks are stored; a new pull replaces the reference without cancelling
                // the earlier one, so a later stop reaches only the most recent pull.
                this.serviceRef.get().currentTask = new PullFilesTask(new PullRequestParams(this.serviceRef, hubConfigs, networkType, decoderCodecName, fileDescriptor, videoBatchSize, videoSerialDelay, replyTo));
                this.serviceRef.get().currentTask.execute();

            }
            else if (MSG_STOP_PULL_FILES == msg.what) {
                if (this.serviceRef.get().currentTask != null) {
                    // cancel(true) also interrupts the worker thread, which ends any pause between
                    // batches.
                    this.serviceRef.get().currentTask.cancel(true);
                }
            }
            else if (MSG_GET_INFO == msg.what) {
                SystemInfoTask getSysInfoTask = new SystemInfoTask(new RequestParams(serviceRef, hubConfigs, networkType, decoderCodecName, replyTo));
                getSysInfoTask.execute();
            }
            else if (MSG_AUTO_CAPTURE == msg.what) {
                // Auto capture runs on its own thread rather than an AsyncTask, so it does not
                // wait behind tasks queued on the serial executor.
                Runnable autoCaptureRun = new Runnable() {
                    public void run() {
                        Bundle responseBndl = new Bundle();

                        try {
                            CameraNetworkType netType = CameraNetworkType.parse(networkType);
                            int primaryCameraId = messageParams.getInt(KEY_PRIMARY_CAMERA_ID);

                            String accessPointSsid = messageParams.getString(KEY_ACCESS_POINT_SSID);
                            String accessPointPassword = messageParams.getString(KEY_ACCESS_POINT_PASSWORD);

                            CameraDeviceAutoCapture capture = new CameraDeviceAutoCapture(netType, decoderCodecName, serviceRef.get(), hubConfigs, primaryCameraId, accessPointSsid, accessPointPassword);
                            // Stored in the static field before capturing, so other code can reach
                            // the capture while CaptureImage is still running.
                            autoCapture = capture;
                            String captureResult = capture.CaptureImage(true);
                            responseBndl.putSerializable(KEY_AUTOCAPTURERESULT, captureResult);
                            responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(true, 0));
                        } catch (Exception e) {
                            Log.e("CameraService", "Couldn't pull camera network type from parcel: " + e.getMessage());
                            // On failure the result text is "ERR: " followed by the exception
                            // message, and the response carries code 5004.
                            responseBndl.putSerializable(KEY_AUTOCAPTURERESULT, "ERR: " + e.getMessage());
                            responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 5004));
                        }
                        try {
                            Message autoCaptureRespMsg = Message.obtain(null, RESP_AUTO_CAPTURE);
                            autoCaptureRespMsg.setData(responseBndl);
                            replyTo.send(autoCaptureRespMsg);
                        } catch (RemoteException e) {
                            Log.e("CameraService", "Couldn't send auto capture response message: " + e.getMessage());
                        }
                    }
                };

                Thread autoCaptureThread = new Thread(autoCaptureRun);
                autoCaptureThread.start();
            }
            else if (MSG_GET_CAMERA_NETWORK_STATUS == msg.what) {
                // The status check also runs on its own thread, so it answers even while a pull
                // task occupies the AsyncTask queue.
                Runnable getWifiStatusRun = new Runnable() {
                    public void run() {
                        Bundle responseBndl = new Bundle();

                        try {
                            String wifiStatusStr = serviceRef.get().getWifiStatusText();
                            responseBndl.putSerializable(KEY_CAMERA_NETORK_STATUS, wifiStatusStr);
                            responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(true, 0));
                        } catch (Exception e) {
                            Log.e("CameraService", "Error retrieving bound network type for CameraService: " + e.getMessage());
                            responseBndl.putSerializable(KEY_CAMERA_NETORK_STATUS, "error, could not retrieve bound network type for CameraService");
                            responseBndl.putSerializable(KEY_SERVICERESPONSE, new CameraServiceResponse(false, 5004));
                        }
                        try {
                            Message getWifiStatusRespMsg = Message.obtain(null, RESP_GET_CAMERA_NETWORK_STATUS);
                            getWifiStatusRespMsg.setData(responseBndl);
                            replyTo.send(getWifiStatusRespMsg);
                        } catch (RemoteException e) {
                            Log.e("CameraService", "Couldn't send get camera network status response message: " + e.getMessage());
                        }
                    }
                };

                Thread getWifiStatusThread = new Thread(getWifiStatusRun);
                getWifiStatusThread.start();
            }
            else {
                // Unknown codes fall to the base Handler, so they get no reply.
                super.handleMessage(msg);
            }
        }
    }
}
