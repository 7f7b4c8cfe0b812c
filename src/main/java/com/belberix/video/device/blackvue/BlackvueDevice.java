/*
 * Drives one networked camera through HTTP requests and a binary TCP command channel on port 9771.
 * The settings file is read from /Config/config.ini, changed in place, written back through
 * /upload.cgi and then made live with a socket command, so uploadConfig always follows a download.
 * Recordings are listed through blackvue_vod.cgi, grouped into events, and then downloaded into a
 * local directory that also serves as a cache. The live stream is opened through
 * blackvue_live.cgi, and its connection is kept in a field so cleanupInputStreamResources can
 * close it later.
 */
package com.belberix.video.device.blackvue;

import android.util.Log;
import android.view.SurfaceHolder;

import com.belberix.video.device.CameraDevice;
import com.belberix.video.device.CameraDeviceSystemInfo;
import com.belberix.video.device.io.VideoStreamListener;
import com.belberix.video.device.io.VideoStreamThread;
import com.belberix.video.device.io.mjpeg.MjpegThread;
import com.belberix.video.model.CameraConfig;
import com.belberix.video.model.CameraHubConfig;
import com.belberix.video.model.HubSetting;
import com.belberix.video.model.VideoEntryInit;
import com.belberix.video.model.VideoEventInfo;
import com.belberix.video.network.CameraNetwork;
import com.belberix.video.network.CameraNetworkException;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import unnamed.CameraConfig2;
import unnamed.DeviceException;

/**
 * Every network address is derived from the hub configuration and the network type. Camera models
 * that need different handling are told apart by switching on hubConfig.getCameraType().
 */
public class BlackvueDevice implements CameraDevice {

    /**
     * Supplies the camera type, the IP address used in hotspot modes, the list of cameras indexed
     * by hub ordinal, and the device time offset in milliseconds.
     */
    public CameraHubConfig hubConfig;
    /**
     * Source of every HTTP connection and socket this class opens.
     */
    public CameraNetwork network;
    /**
     * Set only by getInputStreamFromCameraConfig. It stays null until a stream is opened, and
     * cleanupInputStreamResources checks for that.
     */
    public HttpURLConnection connection;

    public BlackvueDevice(CameraHubConfig cameraHubConfig, CameraNetwork network) {
        hubConfig = cameraHubConfig;
        this.network = network;
    }

    /**
     * Only the BlackVue_DR750S case changes the config. Other types leave it untouched, because
     * the switch has no default branch.
     */
    public final void setConfigTime(CameraConfig2 config) {
        switch (hubConfig.getCameraType()) {
            case BlackVue_DR650S:
                //Do nothing.
            break;
            case BlackVue_DR750S:

                // The stamp is twelve digits (year, month, day, hour, minute) in the phone's
                // default time zone, with no seconds.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
                config.gpsSync = 0;
                config.timeSet = 1;
                config.setTime = sdf.format(new Date());
            break;
        }
    }

    @Override
    public void applyConfiguration(ArrayList<HubSetting> mergedSettings, boolean updateTime) throws IOException, DeviceException {

        CameraConfig2 config = downloadConfig();

        if(updateTime){
            setConfigTime(config);
        }

        Log.d("BVAPI", "Checking merged config.");

        if (config.mergeSettings(mergedSettings)) {
            uploadConfig(config);
        }

        Log.d("BVAPI", "Done applying config.");
    }

    /**
     * Writes two lowercase hex digits per byte. %02x treats a negative byte as unsigned, so {0x01,
     * (byte) 0xAB} becomes "01ab".
     */
    public final String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();

        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }

        return sb.toString();
    }

    /**
     * Returns a root URL. Callers resolve absolute paths against it, so new URL(root,
     * "/Config/config.ini") keeps the host and replaces the path. Network types not listed here
     * throw.
     */
    public final URL getHttpUrl() throws MalformedURLException, CameraNetworkException {
        switch (network.getNetworkType()) {
            case TABLET_HOTSPOT:
            case ROUTER_HOTSPOT:
                return new URL("http://" + hubConfig.getIPAddress());
            case DIRECT_CONNECT:
            case MULTI_CONNECT:
                return new URL("http://10.99.77.1/");
        }

        throw new CameraNetworkException("Camera HTTP URL not defined for network type: " + network.getNetworkType().toString());
    }


    @Override
    public void cleanupInputStreamResources() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Uses the same host choice as getHttpUrl but adds port 9771. Only sendSocketCommand calls it.
     */
    public final URL getSocketUrl() throws MalformedURLException, CameraNetworkException {
        switch (network.getNetworkType()) {
            case TABLET_HOTSPOT:
            case ROUTER_HOTSPOT:
                return new URL("http://" + hubConfig.getIPAddress() + ":9771");
            case DIRECT_CONNECT:
            case MULTI_CONNECT:
                return new URL("http://10.99.77.1:9771");
        }

        throw new CameraNetworkException("Camera Socket URL not defined for network type: " + network.getNetworkType().toString());
    }

    /**
     * Reads pairs of hex digits, so "0C07" becomes {0x0C, 0x07}. An odd-length string throws
     * StringIndexOutOfBoundsException on the final pair.
     */
    public final byte[] hexToBytes(String hexString) {
        int len = hexString.length();
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // two hex digits per byte
            bytes[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return bytes;
    }

    /**
     * Makes up to five attempts, one second apart. The fifth failure becomes a DeviceException, so
     * the loop either returns or throws.
     */
    public final CameraConfig2 downloadConfig() throws IOException, DeviceException {
        Log.d("BVAPI", "Downloading existing config file.");

        CameraConfig2 config = new CameraConfig2(hubConfig.getCameraType());

        for (int i = 0; i < 5; i++) {
            InputStream stream = null;
            HttpURLConnection httpConn = null;

            try {
                URL u = new URL(getHttpUrl(), "/Config/config.ini");
                httpConn = network.getHttpConnection(u);
                stream = httpConn.getInputStream();
                config.loadFromStream(stream);
                return config;
            } catch (IOException | CameraNetworkException e) {
                Log.d("BVAPI", "Connectiong failed, retrying : " + i);

                if (i == 4) {
                    throw new DeviceException("Connection retry limit reached: " + e.getMessage());
                }

                // wait() requires holding the monitor of this object. A notify on the same object
                // would end the pause early.
                synchronized (this) {
                    try {
                        this.wait(1000);
                    } catch (InterruptedException e1) {
                        // Restores the interrupt flag before turning the interruption into an
                        // IOException that callers already handle.
                        Thread.currentThread().interrupt();
                        throw new InterruptedIOException("Interrupted while waiting to retry config download.");
                    }
                }
            } finally {
                // Runs after every attempt, successful or not, so failed retries do not leave
                // connections open.
                if (stream != null) {
                    stream.close();
                }

                if(httpConn != null) {
                    httpConn.disconnect();
                }
            }
        }

        return config;
    }

    /**
     * Canonical paths resolve ".." and symlinks before the comparison. The trailing separator
     * stops "/data/cam" from accepting "/data/cam2/x".
     */
    private boolean isWithinDirectory(File base, File file) throws IOException {
        String basePath = new File(base, "").getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    /**
     * Returns null on any failure. An existing file is returned without contacting the camera,
     * which makes the download directory a cache.
     */
    public final File downloadFile(File path, String filePath) {
        File outputFile = new File(path, filePath);

        try {
            // Rejects relative paths such as "../x" that would escape the download directory.
            if (!isWithinDirectory(path, outputFile)) {
                Log.e("BVAPI", "File path outside of download directory: " + filePath);
                return null;
            }
        } catch (IOException e) {
            Log.e("BVAPI", "Could not resolve file path: " + filePath);
            return null;
        }

        if (outputFile.exists()) {
            return outputFile;
        }

        if (filePath.endsWith("mp4")) {
            Log.d("BVAPI", "Getting file: " + filePath);
        }

        // mkdirs also returns false when the folders already exist, so this is logged as
        // information rather than treated as an error.
        if (!outputFile.getParentFile().mkdirs()) {
            Log.i("BVAPI", "Might have been unable to create directory structure.");
        }

        try {
            InputStream downloadingStream = null;
            FileOutputStream outputStream = null;
            HttpURLConnection httpConn = null;

            byte[] buffer = new byte[32768];
            int bytesread;

            try {
                URL u = new URL(getHttpUrl(), filePath);
                httpConn = network.getHttpConnection(u);
                downloadingStream = httpConn.getInputStream();
                outputStream = new FileOutputStream(outputFile);

                // read returns -1 at end of stream. It returns 0 only for an empty buffer, so
                // stopping at 0 or less ends the copy.
                while ((bytesread = downloadingStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, bytesread);
                }

                return outputFile;
            } catch (IOException e) {
                // Removes the partial file. Otherwise the exists() check above would return a
                // truncated download as cached on the next call.
                if (!outputFile.delete()) {
                    Log.e("BVAPI", "Download failed, couldn't delete: " + outputFile.getPath());
                }
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }

                if (downloadingStream != null) {
                    downloadingStream.close();
                }

                if(httpConn != null){
                    httpConn.disconnect();
                }
            }

            return null;
        } catch (IOException | CameraNetworkException e) {
            Log.e("BVAPI", e.getMessage());
            return null;
        }
    }

    @Override
    public File getCachedFile(File path, VideoEventInfo event, VideoEntryInit entry) {
        // Builds the path the same way getFile does, so it finds exactly the files that getFile
        // stored. It never touches the network.
        File localFile = new File(path,
                event.getBaseEventPath() +
                entry.getFileNameOriginal());

        try {
            if (!isWithinDirectory(path, localFile)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }

        if (!localFile.exists()) {
            return null;
        }

        return localFile;
    }

    @Override
    public File getFile(File path, VideoEventInfo event, VideoEntryInit entry) {
        try {
            // The .gps and .3gf side files are fetched before the video. downloadFile returns null
            // instead of throwing, so their absence does not stop the video download.
            String filePathGPS = event.getBaseEventPath() + ".gps";
            String filePath3GF = event.getBaseEventPath() + ".3gf";

            downloadFile(path, filePathGPS);
            downloadFile(path, filePath3GF);
        } catch (Exception e) {
            Log.e("BVAPI", "Couldn't pull video metadata files.", e);
        }

        return downloadFile(path, event.getBaseEventPath() + entry.getFileNameOriginal());
    }

    /**
     * Gets the file list from the device.
     * @return ArrayList with event objects for all available camera events
     */
    @Override
    public ArrayList<VideoEventInfo> getFileList() throws IOException, DeviceException {
        InputStream stream = null;
        HttpURLConnection httpConn = null;
        BufferedReader downloadingReader = null;
        HashMap<String, VideoEventInfo> events = new HashMap<>();

        DateFormat sdfJ = new SimpleDateFormat("yyyyMMdd_HHmmssZ", Locale.getDefault());
        ArrayList<String> folders = new ArrayList<>();
        String inputLine;

        VideoEventInfo event;

        // cameraList[ordinal - 1] holds camera IDs: with ordinals 1 and 2, index 0 is the front
        // camera's ID and index 1 the rear's. An ordinal outside 1..cameraCount throws
        // ArrayIndexOutOfBoundsException.
        int cameraCount = hubConfig.getCameras().size();
        int[] cameraList = new int[cameraCount];

        for (CameraConfig cam : hubConfig.getCameras()) {
            cameraList[cam.getHubOrdinal() - 1] = cam.getCameraID();
        }

        String line = null;
        Date d;

        // Supplies timeZone and daylightSaving, which turn the file-name times into real instants
        // below.
        CameraConfig2 config = downloadConfig();

        try {
            URL u = new URL(getHttpUrl(), "/blackvue_vod.cgi");
            httpConn = network.getHttpConnection(u);
            stream = httpConn.getInputStream();
            downloadingReader = new BufferedReader(new InputStreamReader(stream));

            while ((inputLine = downloadingReader.readLine()) != null) {
                // The text before the first comma, including its "d:" prefix, becomes the path
                // parameter of the next request for each folder.
                if (inputLine.startsWith("d:")) {
                    line = inputLine.split(",")[0];
                    folders.add(line);
                }
            }

            stream.close();
            httpConn.disconnect();

            for (String folderName : folders) {
                u = new URL(getHttpUrl(), "/blackvue_vod.cgi?path=" + folderName + "/");
                httpConn = network.getHttpConnection(u);
                stream = httpConn.getInputStream();
                downloadingReader = new BufferedReader(new InputStreamReader(stream));

                while ((inputLine = downloadingReader.readLine()) != null) {
                    if (inputLine.startsWith("n:")) {
                        String cfgLine = inputLine.split(",")[0];
                        // "n:/dir/YYYYMMDD_HHMMSS_NF.mp4" becomes "/dir/YYYYMMDD_HHMMSS_N". The
                        // camera letter is dropped, so front and rear files share one event key.
                        line = cfgLine.substring(2, cfgLine.lastIndexOf('_') + 2); //Strip "n:" from the front and everything after the event type from the end.

                        if (!events.containsKey(line)) {

                            try {
                                // Takes the stamp between the last '/' and the last '_' and
                                // appends "-0000", so the Z pattern reads it as UTC before the
                                // offset is corrected.
                                d = sdfJ.parse(line.substring(line.lastIndexOf('/') + 1, line.lastIndexOf('_')) + "-0000");

                                switch (hubConfig.getCameraType()) {
                                    case BlackVue_DR650S:
                                        // timeZone counts hours here. With timeZone 2 and
                                        // daylightSaving 1, the code subtracts 3 × 3600 × 1000 =
                                        // 10,800,000 ms.
                                        d = new Date(d.getTime() - (1000 * (config.timeZone + config.daylightSaving) * 3600));
                                    break;
                                    case BlackVue_DR750S:
                                        // timeZone is divided by 1000 first, so 3000 with
                                        // daylightSaving 0 gives 3 hours, or 10,800,000 ms.
                                        d = new Date(d.getTime() - (1000 * (config.timeZone / 1000 + config.daylightSaving) * 3600));
                                    break;
                                }

                                // Adds the hub's stored device time offset, in milliseconds, on
                                // top of the time-zone correction.
                                d = new Date(d.getTime() + hubConfig.getDeviceTimeOffset());
                            } catch (ParseException e) {
                                Log.e("BVAPI", "Could not parse date from file: " + line);
                                // The key is never stored, so a later line with the same key tries
                                // to parse again.
                                continue;
                            }

                            // The last character of the key is the event type code, for example
                            // "N".
                            String eventTypeCode = line.substring(line.length() - 1);
                            event = new VideoEventInfo(line, eventTypeCode, d);
                            events.put(line, event);
                        } else {
                            event = events.get(line);
                        }

                        // Only .mp4 lines add video entries. Any other file only creates the
                        // event.
                        if (cfgLine.endsWith("mp4")) {

                            // For "..._NF.mp4" this gives "F.mp4", the character before the
                            // extension dot followed by the extension.
                            String type = cfgLine.substring(cfgLine.lastIndexOf('.') - 1);
                            int cameraId;

                            // F maps to ordinal 1 and R to ordinal 2. R is ignored when the hub
                            // has a single camera, and any other letter is skipped. Inside the
                            // switch, continue moves on to the next listing line.
                            switch (type.toUpperCase().charAt(0)) {
                                case 'F':
                                    cameraId = cameraList[0];
                                    break;
                                case 'R':
                                    if(cameraCount > 1)
                                        cameraId = cameraList[1];
                                    else
                                        continue;
                                    break;
                                default:
                                    continue;
                            }

                            event.getVideos().add(new VideoEntryInit(type, cameraId));
                        }
                    }
                }

                stream.close();
                httpConn.disconnect();
            }

            downloadingReader.close();

            return new ArrayList<>(events.values());
        } catch (CameraNetworkException e) {
            throw new DeviceException("Camera network error getting file list: " + e.getMessage());
        } finally {
            if (stream != null) {
                stream.close();
            }

            if(httpConn != null){
                httpConn.disconnect();
            }

            if(downloadingReader != null){
                downloadingReader.close();
            }
        }
    }

    @Override
    public InputStream getInputStreamFromCameraConfig(CameraConfig cameraToConnectTo) throws DeviceException {
        String subPath = "/blackvue_live.cgi";

        // Hub ordinal 2 requests the rear view. Every other ordinal gets the default stream.
        if(cameraToConnectTo.getHubOrdinal() == 2) {
            subPath = subPath + "?direction=R";
        }

        try {
            URL u = new URL(getHttpUrl(), subPath);
            connection = network.getHttpConnection(u);
            // A two-second read timeout makes a stalled stream fail with an IOException instead of
            // blocking the reader indefinitely.
            connection.setReadTimeout(2000);
            return connection.getInputStream();
        } catch (MalformedURLException e) {
            throw new DeviceException("Malformed url in stream startup: " + e.getMessage());
        } catch (CameraNetworkException e) {
            throw new DeviceException("Camera network error in stream startup: " + e.getMessage());
        } catch (IOException e) {
            throw new DeviceException("Problem opening connection for stream. " + e.getMessage());
        }
    }

    @Override
    public CameraDeviceSystemInfo getSystemInfo() throws IOException, DeviceException {
        // The reply must be exactly four comma-separated fields. The first two are joined with
        // '-', and the last two are passed in reverse order.
        byte[] result = sendSocketCommand("00 0C 00 00 00 00 ", 4000, true);
        String[] param = new String(result, "UTF-8").split(",");

        if (param.length != 4) {
            throw new DeviceException("Problem retrieving camera system info: incorrect number of properties");
        }

        return new CameraDeviceSystemInfo(String.format("%s-%s", param[0], param[1]), param[3], param[2], true);
    }

    @Override
    public Date getTime() throws IOException, DeviceException {
        switch (hubConfig.getCameraType()) {
            case BlackVue_DR650S:
                byte[] result = sendSocketCommand("00 02 00 00 00 00 ", 4000, true);
                if (result != null && result.length > 0) {
                    // The first 8 hex digits (4 bytes) are read as seconds and multiplied by 1000.
                    // A reply shorter than 4 bytes makes substring throw, and a value above
                    // 7fffffff makes parseInt throw.
                    long time = Integer.parseInt(toHexString(result).substring(0, 8), 16);
                    return new Date(time * 1000);
                } else {
                    throw new DeviceException("Get time response data empty.");
                }
            default:
                throw new DeviceException("Get time call not supported.");
        }
    }

    @Override
    public Long getTimeOffset() throws IOException, DeviceException {
        switch (hubConfig.getCameraType()) {
            case BlackVue_DR650S:
                Date deviceTime = getTime();
                // Phone time minus camera time in milliseconds, so the value is positive when the
                // camera clock is behind.
                return new Date().getTime() - deviceTime.getTime();
            case BlackVue_DR750S:
                return 0L;
            default:
                throw new DeviceException("Time offset not supported for device type");
        }
    }

    public final void uploadConfig(CameraConfig2 config) throws IOException, DeviceException {
        Log.d("BVAPI", "Writing new config to device.");

        HttpURLConnection connection;
        try {
            URL u = new URL(getHttpUrl(), "/upload.cgi");
            connection = network.getHttpConnection(u);
        } catch (CameraNetworkException e) {
            throw new DeviceException("Error pushing merged config to device: " + e.getMessage());
        }

        // CameraConfig2 performs the write and returns the HTTP status. Any status other than 200
        // aborts before the apply command is sent.
        int result = config.uploadConfig(connection);
        Log.d("BVAPI", "Response: " + result);

        if (result != HttpURLConnection.HTTP_OK) {
            throw new DeviceException("Config write failed: " + connection.getResponseMessage());
        }

        Log.d("BVAPI", "Sending apply command.");
        // Sent only after a successful upload. It waits for a status, and any body bytes after
        // that status are treated as failure.
        byte[] applyResponse = sendSocketCommand("00 07 00 00 00 00 ", 4000, true);

        if (applyResponse.length > 0) {
            throw new DeviceException("Unexpected response content");
        }
    }

    /**
     * The request is 12 bytes: session "00 00 00 01", server "07 D0", and a 6-byte command ID. The
     * spaces are stripped before hexToBytes.
     */
    public final byte[] sendSocketCommand(String commandId, int timeout, boolean waitForStatus) throws IOException, DeviceException {
        String sessionId = "00 00 00 01";
        String serverId = "07 D0";
        String prefix = sessionId + " " + serverId + " ";

        String command = prefix + commandId;
        Log.v("BVAPI", command);

        Socket socket = null;

        try {
            socket = network.getSocket(getSocketUrl());
            // Every blocking read below throws SocketTimeoutException once the given timeout in
            // milliseconds passes.
            socket.setSoTimeout(timeout);

            BufferedOutputStream toCamera = new BufferedOutputStream(socket.getOutputStream());
            DataInputStream fromCamera = new DataInputStream(socket.getInputStream());
            toCamera.write(hexToBytes(command.replaceAll(" ", "")));
            toCamera.flush();
            // Half-closing the output marks the end of the request while the input stays open for
            // the reply.
            socket.shutdownOutput();

            byte[] socketHeader = new byte[12];
            // readFully blocks until all 12 bytes arrive, or throws EOFException if the peer
            // closes first.
            fromCamera.readFully(socketHeader);

            if (waitForStatus) {
                byte[] errStr = new byte[2];
                fromCamera.readFully(errStr);

                // BigInteger reads the bytes as signed big-endian, so {0x00, 0x03} gives 3 ("In
                // preparation").
                int errorCode = new BigInteger(errStr).intValue();

                switch (errorCode) {
                    case 0:
                        break; //OK
                    case 1:
                        throw new DeviceException("Unsupported command", 1);
                    case 2:
                        throw new DeviceException("Invalid hash", 2);
                    case 3:
                        throw new DeviceException("In preparation", 3);
                    default:
                        throw new DeviceException("Unknown error", errorCode);
                }
            }

            byte[] responseLength = new byte[4];
            System.arraycopy(socketHeader, 8, responseLength, 0, 4);
            // Bytes 8 to 11 of the header give the length. Header 00 00 00 1A gives 26, and when a
            // status was read 2 is subtracted, leaving a 24-byte body.
            int length = new BigInteger(responseLength).intValue();

            if (waitForStatus) {
                length -= 2;
            }

            byte[] body;
            // A zero or negative length yields an empty body instead of a failed allocation.
            if (length > 0) {
                body = new byte[length];
                fromCamera.readFully(body);
            } else {
                body = new byte[0];
            }

            return body;
        } catch (CameraNetworkException e) {
            throw new DeviceException("Camera network error in socket command send: " + e.getMessage());
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    @Override
    public void setTime() throws IOException, DeviceException {
        switch (hubConfig.getCameraType()) {
            case BlackVue_DR750S:
                Log.d("BVAPI", "Starting time set.");
                CameraConfig2 config = downloadConfig();
                setConfigTime(config);
                uploadConfig(config);
                Log.d("BVAPI", "Done setting time.");
            break;
            default:
                Log.d("BVAPI", "Time set not supported, skipping.");
                break;
        }
    }

    @Override
    public void getSnapshot(File path, CameraConfig camera) throws DeviceException {
        // Always throws, for every camera type.
        throw new DeviceException("Snapshot not supported by blackvue device.");
    }

    @Override
    public VideoStreamThread getVideoStreamThread(SurfaceHolder holder, boolean neverFinish, VideoStreamListener listener) {
        // Passes this device into the thread it creates, together with the surface and listener.
        return new MjpegThread(this, holder, neverFinish, listener);
    }

    @Override
    public boolean usesCanvasForRender() {
        return true;
    }
}
