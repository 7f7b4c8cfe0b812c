/*
 * Talks to the hub over a per-request socket using small XML messages. createMessage builds a
 * head/body skeleton with a message id, addTextElement and addElement fill the body, and
 * sendMessage serialises it, opens a fresh socket and returns that socket's input stream. Replies
 * are either parsed as XML through sendAndParse or copied raw to files for video segments and
 * snapshots. The shared socket field holds only the latest connection, and every send first closes
 * the previous one, so a stream returned by sendMessage is usable only until the next send or
 * cleanupInputStreamResources call.
 */
package com.belberix.video.device.howen;

import android.util.Log;
import android.view.SurfaceHolder;

import com.belberix.video.device.CameraDevice;
import com.belberix.video.device.CameraDeviceSystemInfo;
import com.belberix.video.device.io.VideoStreamListener;
import com.belberix.video.device.io.VideoStreamThread;
import com.belberix.video.device.io.h264.H264Thread;
import com.belberix.video.model.CameraConfig;
import com.belberix.video.model.CameraHubConfig;
import com.belberix.video.model.HubSetting;
import com.belberix.video.model.VideoEntryInit;
import com.belberix.video.model.VideoEventInfo;
import com.belberix.video.network.CameraNetwork;
import com.belberix.video.network.CameraNetworkException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import unnamed.HowenConfigMapper;

/**
 *
 * Implementation of CameraDevice which targets Howen device request API.
 *
 */
public class HowenDevice implements CameraDevice {
    //base hub connection config(url/ip/etc.)
    public CameraHubConfig hubConfig;
    //Android wifi network which hub is connected to.
    public CameraNetwork network;
    //Socket used for general camera message comm.
    public Socket socket;
    //Unique identifier for device.
    public String deviceId;

    /**
     * The socket field stays null until the first sendMessage, so cleanupInputStreamResources does
     * nothing before any request.
     */
    public HowenDevice(CameraHubConfig hubConfig, CameraNetwork network, String deviceId) {
        this.hubConfig = hubConfig;
        this.network = network;
        this.deviceId = deviceId;
    }

    //Adds new tag to main 'body' element, wrapping a copy of the given element.
    public final void addElement(Document document, String tagName, Element element) {
        // Any exception, such as a NullPointerException when the message has no body element, is
        // only printed, and the caller keeps the message without the new element. importNode with
        // deep set to true copies the whole subtree, which lets an element owned by another
        // document be inserted here.
        try {
            NodeList nodeList = document.getDocumentElement().getElementsByTagName("body");
            Node node = nodeList.item(0);
            Element newElement = document.createElement(tagName);
            newElement.appendChild(document.importNode(element, true));
            node.appendChild(newElement);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void applyConfiguration(ArrayList<HubSetting> settings, boolean skipTimeSet) throws IOException, HowenDeviceException {
        Element category;
        Document loadedConfig;
        Document response;
        //Build collection of changes that need to persisted on hub.
        ArrayList<ConfigFile> affectedCategories = new ArrayList<>();
        // Categories are collected once each, in first-seen order; valueOf throws
        // IllegalArgumentException if a setting names a category with no matching constant.
        for (HubSetting hubSetting : settings) {
            ConfigFile currect = ConfigFile.valueOf(hubSetting.getCategory());
            if (!affectedCategories.contains(currect)) {
                affectedCategories.add(currect);
            }
        }
        //Load copy of existing settings on hub.
        Log.d("HWNAPI", "Downloading existing config files...");
        HashMap<ConfigFile, Document> existingConfig = new HashMap<>();
        for (ConfigFile configFile : affectedCategories) {
            // Loadable categories are fetched with message 1016 carrying the file code as type,
            // and the parsed reply becomes the base document that settings are applied to; for
            // other categories the mapper's default document is used instead.
            if (configFile.isLoadSupported()) {
                loadedConfig = this.createMessage(1016);
                this.addTextElement(loadedConfig, "type", String.valueOf(configFile.fileOrdinal()));
                response = this.sendAndParse(loadedConfig);
                existingConfig.put(configFile, response);
            } else {
                existingConfig.put(configFile, HowenConfigMapper.defaultConfig(configFile));
            }
        }

        //Update config with new settings, track which categories need changes made.
        HashMap<ConfigFile, Boolean> needsChange = HowenConfigMapper.applySettings(existingConfig, settings);
        //Write changed categories to hub.
        for (ConfigFile cat : needsChange.keySet()) {
            // Only categories the mapper marked true are written back, and because HashMap key
            // order is unspecified, the order in which categories are written is not fixed.
            if (needsChange.get(cat)) {
                // Each write is message 1017 carrying the file code, an xmllen of 0 and the whole
                // updated document root wrapped in an xmlbody element.
                loadedConfig = this.createMessage(1017);
                this.addTextElement(loadedConfig, "type", String.valueOf(cat.fileOrdinal()));
                this.addTextElement(loadedConfig, "xmllen", "0");
                category = existingConfig.get(cat).getDocumentElement();
                this.addElement(loadedConfig, "xmlbody", category);
                response = this.sendAndParse(loadedConfig);
                // A result text of "1" is treated as failure and stops the loop, so categories not
                // yet written stay unchanged on the hub; a reply with no result element raises
                // NullPointerException here.
                if (response.getElementsByTagName("result").item(0).getTextContent().equals("1")) {
                    throw new HowenDeviceException("Config failed for category: " + cat);
                }
            }
        }
        //Apply time after other settings.
        if(!skipTimeSet) {
            // The time is sent five seconds after the last write; an interrupt restores the
            // thread's interrupt flag and skips setTime instead of throwing.
            try {
                Thread.sleep(5000);
                setTime();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                Log.e("HWNAPI", "Camera time set interrupted: " + e.getMessage());
            }
        }
    }

    // Adds new text element to main 'body' element.
    public final void addTextElement(Document document, String tagName, String text) {
        // Unlike addElement there is no catch, so a message without a body element raises
        // NullPointerException to the caller. Elements are appended in call order, which keeps the
        // body fields in the order they were added.
        NodeList nodeList = document.getDocumentElement().getElementsByTagName("body");
        Node node = nodeList.item(0);
        Element textElement = document.createElement(tagName);
        textElement.setTextContent(text);
        node.appendChild(textElement);
    }

    //Initializes base element for request/response messages.
    public final Document createMessage(int messageId) throws IOException, HowenDeviceException {
        // The {id} placeholder is replaced as plain text, so message 1016 yields <id>1016</id>,
        // while the head version is the same for every request.
        String messageBase = "<message><head><version>1.1.1.1</version><id>{id}</id></head>" + "<body></body></message>";
        messageBase = messageBase.replace("{id}", messageId + "");
        DocumentBuilderFactory newDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            Document document = newDocumentBuilderFactory.newDocumentBuilder().parse(new InputSource(new StringReader(messageBase)));
            return document;
        } catch (ParserConfigurationException | SAXException e) {
            // Parser setup and parse errors are wrapped in HowenDeviceException, so callers handle
            // one device-level failure type.
            throw new HowenDeviceException("Problem setting up base xml message: " + e.getMessage());
        }
    }

    //Close/cleanup socket streams from camera message/responses.
    @Override
    public void cleanupInputStreamResources() {
        // Closing the socket also closes its streams, which ends any read still running on a
        // stream returned earlier by sendMessage; close errors are only printed.
        try {
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //URL for the camera message socket changes based on connection type.
    public final URL buildUrl() throws MalformedURLException, CameraNetworkException {
        // Both hotspot types reach the hub at its configured IP address, while direct and multi
        // connections use a fixed address; every case uses port 5677, and any other network type
        // throws CameraNetworkException.
        switch (this.network.getNetworkType()) {
            case TABLET_HOTSPOT:
            case ROUTER_HOTSPOT:
                return new URL("http://" + this.hubConfig.getIPAddress() + ":5677");
            case DIRECT_CONNECT:
            case MULTI_CONNECT:
                return new URL("http://192.168.168.168:5677");
            default:
                throw new CameraNetworkException("Camera Socket URL not defined for network type:" + this.network.getNetworkType().toString());
        }
    }

    //Converts message to string for requests to send to hub.
    public final String toXmlString(Document message) throws IOException {
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        try {
            Transformer transformer = transformerFactory.newTransformer();
            // Dropping the XML declaration makes the sent text begin directly with the message
            // element.
            transformer.setOutputProperty("omit-xml-declaration", "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(message), new StreamResult(writer));
            return writer.toString();
        } catch (TransformerException e) {
            throw new IOException("Problem writing xml as string: " + e.getMessage());
        }
    }

    //Converts input stream to parsed response message.
    public final Document parseResponse(InputStream inputStream) throws IOException, HowenDeviceException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // The stream is read to its end during parsing, so the caller must not have consumed
            // any of it first.
            Document document = factory.newDocumentBuilder().parse(inputStream);
            return document;
        } catch (ParserConfigurationException | SAXException e) {
            throw new HowenDeviceException("Problem parsing response message: " + e.getMessage());
        }
    }

    public final InputStream sendMessage(Document message) throws IOException, HowenDeviceException {
        //Ensure prev connections are closed.
        this.cleanupInputStreamResources();
        this.socket = null;
        Log.d("HWNAPI", "Opening socket.");
        try {
            // Network lookup failures are rewrapped as HowenDeviceException, while IOException
            // from opening the socket propagates unchanged.
            this.socket = this.network.getSocket(this.buildUrl());
        } catch (CameraNetworkException e) {
            throw new HowenDeviceException("Network error getting message socket: " + e.getMessage());
        }
        Log.d("HWNAPI", "writing message to socket");
        BufferedOutputStream output = new BufferedOutputStream(this.socket.getOutputStream());
        // The request is the serialised XML followed by CRLF, encoded as UTF-8 and flushed so it
        // is fully sent before the caller starts reading the reply.
        output.write((this.toXmlString(message) + "\r\n").getBytes("UTF-8"));
        output.flush();
        // The returned stream belongs to this.socket; the caller reads it and then calls
        // cleanupInputStreamResources or sends again.
        return this.socket.getInputStream();
    }

    //Loads file from cache, if it is a cached video.
    @Override
    public File getCachedFile(File dir, VideoEventInfo event, VideoEntryInit videoSection) {
        // Uses the same name and path check as getFile, so a hit here is exactly the file getFile
        // would return without downloading.
        File cachedFile = new File(dir, videoSection.getFileNameOriginal());
        if (!isInsideDirectory(dir, cachedFile)) {
            return null;
        }
        if (!cachedFile.exists()) {
            return null;
        }
        return cachedFile;
    }

    //Loads/creates historical video from camera device to file path.
    @Override
    public File getFile(File dir, VideoEventInfo event, VideoEntryInit videoSection) {
        File videoFile = new File(dir, videoSection.getFileNameOriginal());
        if (!isInsideDirectory(dir, videoFile)) {
            Log.e("HWNAPI", "File name resolves outside of target directory: " + videoSection.getFileNameOriginal());
            return null;
        }
        if (videoFile.exists()) {
            return videoFile;
        } else {
            Log.d("HWNAPI", "Getting file: " + videoSection.getFileNameOriginal());
            //Creates folders to store historical segments in.
            if (!videoFile.getParentFile().mkdirs()) {
                Log.i("HWNAPI", "Might have been unable to create directory structure.");
            }
            FileOutputStream output = null;
            InputStream input = null;
            try {
                try {
                    // Message 1006 requests the named file, and the raw reply bytes are written
                    // unchanged as the file content.
                    Document message = this.createMessage(1006);
                    this.addTextElement(message, "type", "2");
                    this.addTextElement(message, "store", "1");
                    this.addTextElement(message, "file", videoSection.getFileNameOriginal());
                    this.addTextElement(message, "link", "0");

                    input = this.sendMessage(message);
                    //build sink for streaming output.
                    output = new FileOutputStream(videoFile);

                    //move stream data into file in 32k chunks.
                    byte[] buffer = new byte[32768];
                    int count;
                    // read returns -1 at end of stream, ending the copy; each pass writes whatever
                    // count the read returned, up to 32768 bytes.
                    while ((count = input.read(buffer)) > 0) {
                        output.write(buffer, 0, count);
                    }
                } catch (Throwable e) {
                    //Close whatever was opened before passing the failure on.
                    if (output != null) {
                        output.close();
                    }
                    //Remove the incomplete download so it is not treated as complete later.
                    videoFile.delete();
                    if (input != null) {
                        input.close();
                    }
                    this.cleanupInputStreamResources();
                    // A rethrown IOException or HowenDeviceException reaches the outer catch and
                    // yields null; any other Throwable propagates to the caller after the partial
                    // file has been deleted.
                    throw e;
                }
                // On success the file stream, the reply stream and the socket are all closed
                // before the finished file is returned.
                output.close();
                input.close();
                this.cleanupInputStreamResources();
                return videoFile;
            } catch (IOException | HowenDeviceException e) {
                //Log error and return null result, can't access file.
                Log.e("HWNAPI", e.getMessage());
                return null;
            }
        }
    }

    //Checks that a file resolves to a location within the given directory.
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            // A null directory resolves against the working directory. Canonical paths remove ..
            // segments and symbolic links, and the added trailing separator stops a sibling path
            // such as /data/app2/x from matching base /data/app. A path equal to the base itself
            // fails the prefix test, and any IOException counts as outside.
            String base = (dir == null ? new File("") : dir).getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    //Gets list of available historic videos, grouped by start time.
    @Override
    public ArrayList<VideoEventInfo> getFileList() throws IOException, HowenDeviceException {
        // Events are keyed by their computed start time in milliseconds, so files from different
        // cameras with the same time are joined into one event.
        HashMap<Long, VideoEventInfo> byTimestamp = new HashMap<>();
        //Query each camera which supports file download.
        for (CameraConfig camera : this.hubConfig.getCameras()) {
            if (!camera.canPullVideo()) {
                continue;
            }
            //Setup historical detail request.
            Document message = this.createMessage(1003);
            // Each query covers time 0 up to now in epoch seconds; for example at
            // 1,700,000,000,000 ms the endtime sent is 1700000000.
            this.addTextElement(message, "chn", String.valueOf(camera.getHubOrdinal()));
            this.addTextElement(message, "type", "0");
            this.addTextElement(message, "alarm", "0");
            this.addTextElement(message, "starttime", "0");
            this.addTextElement(message, "endtime", String.valueOf(new Date().getTime() / 1000));
            this.addTextElement(message, "link", "0");

            //Parse/load all reported videos.
            Document response = this.sendAndParse(message);
            NodeList historicVideos = response.getDocumentElement().getElementsByTagName("name");
            for (int i = 0; i < historicVideos.getLength(); i++) {
                //Parse out all file details to use for display/playback.
                String fileName = historicVideos.item(i).getTextContent();
                // Names are split on underscores: field 3 is read as epoch seconds, fields 3 and 4
                // form the event id and field 5 the event name. A name with fewer than six fields
                // throws ArrayIndexOutOfBoundsException, and a non-numeric field 3 throws
                // NumberFormatException.
                String[] split = fileName.split("_");
                // The seconds become milliseconds, then the default zone's offset at that instant
                // is subtracted; for example field 3 of 7200 gives 7,200,000 ms, and in a zone one
                // hour ahead of UTC 7,200,000 minus 3,600,000 leaves 3,600,000.
                Long timestamp = Long.parseLong(split[3]) * 1000 - TimeZone.getDefault().getOffset(Long.parseLong(split[3]) * 1000);
                String eventName = split[5];

                // Files whose computed time is zero or negative are left out of the list.
                if (timestamp > 0 && !fileName.isEmpty()) {
                    //Group videos sharing a timestamp into one event.
                    if (!byTimestamp.containsKey(timestamp)) {
                        // The first file seen for a given time sets the event's id and name; later
                        // files with that time only add entries to it.
                        byTimestamp.put(timestamp, new VideoEventInfo(split[3] + "-" + split[4], eventName, new Date(timestamp)));
                    }
                    byTimestamp.get(timestamp).getVideos().add(new VideoEntryInit(fileName, camera.getCameraID()));
                }
            }
        }
        // Values come from a HashMap, so the events are returned in no particular order.
        ArrayList<VideoEventInfo> output = new ArrayList<>(byTimestamp.values());
        return output;
    }

    @Override
    public InputStream getInputStreamFromCameraConfig(CameraConfig config) throws HowenDeviceException {
        try {
            //Prep video stream request, send message, return response stream.
            Document message = this.createMessage(1001);
            this.addTextElement(message, "chn", String.valueOf(config.getHubOrdinal()));
            this.addTextElement(message, "type", "0");
            this.addTextElement(message, "stream", "1");
            this.addTextElement(message, "action", "1");
            this.addTextElement(message, "link", "0");
            InputStream stream = this.sendMessage(message);
            return stream;
        } catch (IOException e) {
            // Only IOException is rewrapped; a HowenDeviceException from createMessage or
            // sendMessage passes through unchanged.
            throw new HowenDeviceException("Failed to initialize stream request: " + e.getMessage());
        }
    }

    //Requests a snapshot, streams it to file.
    @Override
    public void getSnapshot(File imageFile, CameraConfig cameraConfig) throws IOException, HowenDeviceException {
        Document message = this.createMessage(1002);
        this.addTextElement(message, "chn", String.valueOf(cameraConfig.getHubOrdinal()));
        this.addTextElement(message, "size", "0");
        this.addTextElement(message, "store", "0");
        this.addTextElement(message, "upload", "1");
        this.addTextElement(message, "uptype", "0");
        this.addTextElement(message, "count", "1");
        this.addTextElement(message, "interval", "10");
        this.addTextElement(message, "link", "0");

        // The request is sent before the try block, so if sending fails nothing has been opened
        // here; once it succeeds, the finally block closes the file, the stream and the socket
        // even when the copy fails.
        InputStream input = this.sendMessage(message);
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(imageFile);
            //write file in 1k block/chunks.
            byte[] buffer = new byte[1024];
            int count;
            while ((count = input.read(buffer)) > 0) {
                output.write(buffer, 0, count);
            }
        } finally {
            if (output != null) {
                output.close();
            }
            input.close();
            this.cleanupInputStreamResources();
        }
    }

    @Override
    public CameraDeviceSystemInfo getSystemInfo() throws IOException, HowenDeviceException {
        String diskArray;
        //Request hardware details from hub.
        Document request = this.createMessage(1015);
        this.addTextElement(request, "type", "0");
        Document response = this.sendAndParse(request);
        // Two 1015 requests are made: type 0 supplies the Mac text, with colons stripped so AA:BB
        // becomes AABB, and type 1 supplies the software version and the disk list.
        NodeList macNodes = response.getDocumentElement().getElementsByTagName("Mac");
        String mac = macNodes.item(0).getTextContent().replace(":", "");
        request = this.createMessage(1015);
        this.addTextElement(request, "type", "1");

        response = this.sendAndParse(request);
        String softwareVersion = response.getDocumentElement().getElementsByTagName("swversion").item(0).getTextContent();
        diskArray = response.getDocumentElement().getElementsByTagName("DiskArry").item(0).getTextContent();
        String[] disks = diskArray.split(";");

        boolean hasDisk = false;
        String[] diskList = disks;
        int diskCount = disks.length;

        for (int index = 0; index < diskCount; ++index) {
            String disk = diskList[index];
            // Each semicolon-separated disk entry is tested at fixed offsets after its "GB"
            // marker: the characters 3 and 5 places past it must both differ from "0", so with
            // "GB" at index 4 the characters at indexes 7 and 9 are checked. The first entry that
            // passes sets hasDisk, and an entry too short for these offsets throws
            // StringIndexOutOfBoundsException.
            int gbIndex = disk.indexOf("GB");
            if (gbIndex > -1 && !disk.substring(gbIndex + 3, gbIndex + 4).equals("0")) {
                if (!disk.substring(gbIndex + 5, gbIndex + 6).equals("0")) {
                    hasDisk = true;
                    break;
                }
            }
        }

        CameraDeviceSystemInfo systemInfo = new CameraDeviceSystemInfo("HERO-ME", softwareVersion, mac, hasDisk);
        return systemInfo;
    }

    //Send message and return parsed response.
    public final Document sendAndParse(Document document) throws IOException, HowenDeviceException {
        try {
            // The reply is parsed completely before the finally block closes the socket, so the
            // returned document no longer depends on the connection.
            return this.parseResponse(this.sendMessage(document));
        } catch (IOException | HowenDeviceException e) {
            throw e;
        } finally {
            this.cleanupInputStreamResources();
        }
    }

    //Send message without parsing response.
    public final void sendWithoutResponse(Document document) throws IOException, HowenDeviceException {
        try {
            // The reply stream is never read, and the socket is closed as soon as the request has
            // been written.
            this.sendMessage(document);
        } catch (IOException | HowenDeviceException e) {
            throw e;
        } finally {
            this.cleanupInputStreamResources();
        }
    }

    @Override
    public void setTime() throws IOException, HowenDeviceException {
        //Build time/date message to camera hub.
        Document message = this.createMessage(1019);
        this.addTextElement(message, "type", "0");
        // The datetime is the device's current wall-clock time in its default time zone, formatted
        // with the default locale.
        this.addTextElement(message, "datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        this.sendWithoutResponse(message);
    }

    @Override
    public Date getTime() throws HowenDeviceException {
        // Always throws, so the hub clock cannot be read through this class.
        throw new HowenDeviceException("Get time not supported with Howen camera system.");
    }

    //No time offset is applied for this hub.
    @Override
    public Long getTimeOffset() {
        return 0L;
    }

    @Override
    public VideoStreamThread getVideoStreamThread(SurfaceHolder surfaceHolder, boolean showLoadingDialog, VideoStreamListener listener) {
        // Live video for this hub is rendered by an H264Thread that receives this device and its
        // device id.
        return new H264Thread(this, surfaceHolder, this.deviceId, showLoadingDialog, listener);
    }

    @Override
    public boolean usesCanvasForRender() {
        return false;
    }


}
