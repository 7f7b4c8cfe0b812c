/*
 * Describes a camera hub (id, device type, MAC and IP addresses, time offset) together with its
 * HubSetting list and its attached CameraConfig list. deserializeFromJSON builds the whole tree by
 * handing each array element to the nested class's own deserializer, and the Parcel path does the
 * same through their CREATORs with readTypedList. The Parcel constructor and writeToParcel must
 * agree on field order, and the device type crosses the Parcel as a string that
 * CameraDeviceType.parse turns back into a value.
 */
package com.belberix.video.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.belberix.video.device.CameraDeviceException;
import com.belberix.video.device.CameraDeviceType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraHubConfig implements Parcelable {
	public int cameraHubId;
	public CameraDeviceType cameraType;
	public String macAddress;
	public String ipAddress;
	public ArrayList<HubSetting> settings;
	public ArrayList<CameraConfig> cameras;
	/**
	 * Boxed, so it may be null when built with the main constructor; deserializeFromJSON supplies
	 * 0 when the key is absent.
	 */
	public Long deviceTimeOffset;

	public CameraHubConfig(int cameraHubId, CameraDeviceType cameraType, String macAddress, String ipAddress, ArrayList<HubSetting> settings, ArrayList<CameraConfig> cameras,
			Long deviceTimeOffset) {
		this.cameraHubId = cameraHubId;
		this.cameraType = cameraType;
		this.macAddress = macAddress;
		this.ipAddress = ipAddress;
		this.settings = settings;
		this.cameras = cameras;
		this.deviceTimeOffset = deviceTimeOffset;
	}

	public CameraHubConfig(Parcel source) throws CameraDeviceException {
		cameraHubId = source.readInt();
		// writeToParcel stored the type's string form; parse may throw CameraDeviceException,
		// which propagates out of this constructor.
		cameraType = CameraDeviceType.parse(source.readString());
		macAddress = source.readString();
		ipAddress = source.readString();
		settings = new ArrayList<HubSetting>();
		source.readTypedList(settings, HubSetting.CREATOR);
		cameras = new ArrayList<CameraConfig>();
		source.readTypedList(cameras, CameraConfig.CREATOR);
		deviceTimeOffset = source.readLong();
	}

	public static final Creator<CameraHubConfig> CREATOR = new Creator<CameraHubConfig>() {
		@Override
		public CameraHubConfig createFromParcel(Parcel source) {
			// A type that cannot be parsed yields null instead of an exception, so callers
			// unparceling this class can receive a null element.
			try {
				return new CameraHubConfig(source);
			} catch (CameraDeviceException e) {
				return null;
			}
		}

		@Override
		public CameraHubConfig[] newArray(int size) {
			return new CameraHubConfig[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public int getCameraHubID() {
		return cameraHubId;
	}

	public CameraDeviceType getCameraType() {
		return cameraType;
	}

	/**
	 * Returns the live list, so changes made by callers alter this config.
	 */
	public ArrayList<CameraConfig> getCameras() {
		return cameras;
	}

	public Long getDeviceTimeOffset() {
		return deviceTimeOffset;
	}

	public String getIPAddress() {
		return ipAddress;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public ArrayList<HubSetting> getSettings() {
		return settings;
	}

	public void setDeviceTimeOffset(Long offset) {
		this.deviceTimeOffset = offset;
	}

	public void setIPAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public static CameraHubConfig deserializeFromJSON(JSONObject obj) throws JSONException, CameraDeviceException {
		int cameraHubId = obj.getInt("CameraHubID");
		CameraDeviceType cameraType = CameraDeviceType.parse(obj.getString("CameraType"));
		String macAddress = obj.getString("MACAddress");
		// IPAddress and DeviceTimeOffset are optional: optString gives an empty string and optLong
		// gives 0 when they are missing. The other keys and both arrays are required.
		String ipAddress = obj.optString("IPAddress");
		ArrayList<HubSetting> settings = new ArrayList<HubSetting>();
		ArrayList<CameraConfig> cameras = new ArrayList<CameraConfig>();
		Long deviceTimeOffset = obj.optLong("DeviceTimeOffset");

		// Elements keep their JSON order; one malformed entry makes the whole call throw.
		JSONArray arr = obj.getJSONArray("HubSettings");
		for (int i = 0; i < arr.length(); i++) {
			settings.add(HubSetting.deserializeFromJSON(arr.getJSONObject(i)));
		}

		arr = obj.getJSONArray("AttachedCameras");
		for (int i = 0; i < arr.length(); i++) {
			cameras.add(CameraConfig.deserializeFromJSON(arr.getJSONObject(i)));
		}

		return new CameraHubConfig(cameraHubId, cameraType, macAddress, ipAddress, settings, cameras, deviceTimeOffset);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(cameraHubId);
		dest.writeString(cameraType.toString());
		dest.writeString(macAddress);
		dest.writeString(ipAddress);
		dest.writeTypedList(settings);
		dest.writeTypedList(cameras);
		dest.writeLong(deviceTimeOffset);
	}
}
