/*
 * Holds the identity and status of one camera hub and converts it to and from JSON and an Android
 * Parcel. Both formats carry the same seven values; JSON stores the MAC as colon-separated text
 * through MacAddress.convert, while the parcel writes the byte count before the bytes. Device
 * types travel as their toString text and are read back through CameraDeviceType.parse, whose
 * failure becomes a ParseException in JSON or a null result from CREATOR.
 */
package com.belberix.video.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.belberix.video.util.MacAddress;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class represents the information associated with a specific camera hub
 */
public final class CameraDeviceHubInfo implements Parcelable {

    public CameraDeviceHubInfo(String ssid, String model, String firmware, byte[] macAddress, CameraDeviceType deviceType)
    {
        this.ssid = ssid;
        this.model = model;
        this.firmware = firmware;
        this.macAddress = macAddress;
        this.deviceType = deviceType;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change on one side has to be
     * mirrored on the other, or every later field is misread.
     */
    public CameraDeviceHubInfo(Parcel source) throws CameraDeviceException {
        ssid = source.readString();
        model = source.readString();
        firmware = source.readString();

        // The length read first sizes the array that readByteArray then fills.
        int count = source.readInt();
        macAddress = new byte[count];
        source.readByteArray(macAddress);

        deviceType = CameraDeviceType.parse(source.readString());

        // Booleans travel as ints, and any non-zero value reads as true.
        configStatus = source.readInt() != 0;
        serverStatus = source.readInt() != 0;
    }

    public boolean getConfigStatus() { return configStatus; }

    public CameraDeviceType getDeviceType() { return deviceType; }

    public String getFirmware() { return firmware; }

    /**
     * Returns the stored array itself, so changes made by the caller also change this object.
     */
    public byte[] getMacAddress() { return macAddress; }

    public String getModel() { return model; }

    public String getSSID() { return ssid; }

    public boolean getServerStatus() { return serverStatus; }

    public void setConfigStatus(boolean configStatus) { this.configStatus = configStatus; }

    public void setServerStatus(boolean serverStatus) { this.serverStatus = serverStatus; }

    public String ssid;

    public String model;

    public String firmware;

    public byte[] macAddress;

    public CameraDeviceType deviceType;

    public boolean configStatus = false;

    public boolean serverStatus = false;

    /**
     * All seven keys are required, and getString and getBoolean throw JSONException when one is
     * missing. An unknown DeviceType surfaces as a ParseException with error offset 1.
     */
    public static CameraDeviceHubInfo deserializeFromJSON(JSONObject jsonObject) throws JSONException, ParseException {
        try {
            CameraDeviceHubInfo ret = new CameraDeviceHubInfo(
                    jsonObject.getString("SSID"),
                    jsonObject.getString("Model"),
                    jsonObject.getString("Firmware"),
                    MacAddress.convert(jsonObject.getString("MacAddress"), ":"),
                    CameraDeviceType.parse(jsonObject.getString("DeviceType")));

            ret.setConfigStatus(jsonObject.getBoolean("ConfigStatus"));
            ret.setServerStatus(jsonObject.getBoolean("ServerStatus"));

            return ret;
        } catch (CameraDeviceException e) {
            throw new ParseException("Error parsing DeviceType.", 1);
        }
    }

    /**
     * Writes the same keys and MAC format that deserializeFromJSON reads, so its output can be fed
     * back in.
     */
    public JSONObject serializeToJSON() throws JSONException, ParseException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("SSID", ssid);
        jsonObject.put("Model", model);
        jsonObject.put("Firmware", firmware);
        jsonObject.put("MacAddress", MacAddress.convert(macAddress, ":"));
        jsonObject.put("DeviceType", deviceType.toString());
        jsonObject.put("ConfigStatus", configStatus);
        jsonObject.put("ServerStatus", serverStatus);

        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(ssid);
        dest.writeString(model);
        dest.writeString(firmware);
        // The count goes first so the reading constructor can allocate the array before reading
        // the bytes.
        dest.writeInt(macAddress.length);
        dest.writeByteArray(macAddress);
        // The reading side passes this string to CameraDeviceType.parse, so the two have to agree
        // for the parcel to round-trip.
        dest.writeString(deviceType.toString());
        dest.writeInt(configStatus ? 1 : 0);
        dest.writeInt(serverStatus ? 1 : 0);
    }

    public static final Creator<CameraDeviceHubInfo> CREATOR = new Creator<CameraDeviceHubInfo>() {
        @Override
        public CameraDeviceHubInfo createFromParcel(Parcel source) {
            try {
                return new CameraDeviceHubInfo(source);
            } catch (CameraDeviceException e) {
                // Unparseable device type; fall through and return null
            }

            return null;
        }

        @Override
        public CameraDeviceHubInfo[] newArray(int size) {
            return new CameraDeviceHubInfo[size];
        }
    };
}
