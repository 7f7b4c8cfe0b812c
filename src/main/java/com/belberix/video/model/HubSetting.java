/*
 * Holds one hub setting: a firmware version, a category, and a name/value pair of strings. It is
 * built from JSON or moved through an Android Parcel in the field order firmwareVersion, category,
 * name, value.
 */
package com.belberix.video.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class HubSetting implements Parcelable {
	public int firmwareVersion;
	public String category;
	public String settingName;
	public String settingValue;

	public HubSetting(int firmwareVersion, String category, String settingName, String settingValue) {
		this.firmwareVersion = firmwareVersion;
		this.category = category;
		this.settingName = settingName;
		this.settingValue = settingValue;
	}

	/**
	 * Reads the four fields in exactly the order writeToParcel writes them; swapping any two
	 * strings would silently exchange their values.
	 */
	public HubSetting(Parcel source) {
		firmwareVersion = source.readInt();
		category = source.readString();
		settingName = source.readString();
		settingValue = source.readString();
	}

	public static final Creator<HubSetting> CREATOR = new Creator<HubSetting>() {

		@Override
		public HubSetting createFromParcel(Parcel source) {
			return new HubSetting(source);
		}

		@Override
		public HubSetting[] newArray(int size) {
			return new HubSetting[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public String getCategory() {
		return category;
	}

	public int getFirmwareVersion() {
		return firmwareVersion;
	}

	public String getSettingName() {
		return settingName;
	}

	public String getSettingValue() {
		return settingValue;
	}

	/**
	 * Maps the JSON keys Name and Value onto settingName and settingValue; FirmwareVersion and
	 * Category keep their names, and all four keys are required.
	 */
	public static HubSetting deserializeFromJSON(JSONObject obj) throws JSONException {
		return new HubSetting(obj.getInt("FirmwareVersion"), obj.getString("Category"), obj.getString("Name"), obj.getString("Value"));
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(firmwareVersion);
		dest.writeString(category);
		dest.writeString(settingName);
		dest.writeString(settingValue);
	}
}
