/*
 * Holds an SSID and password pair and moves it between JSON and an Android Parcel; writeToParcel
 * and the Parcel constructor must keep the same ssid-then-password order.
 */
package com.belberix.video.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessPoint implements Parcelable {
	public String ssid;
	public String password;

	public AccessPoint(String ssid, String password) {
		this.ssid = ssid;
		this.password = password;
	}

	/**
	 * Used by CREATOR; reads the fields in the order writeToParcel wrote them.
	 */
	public AccessPoint(Parcel source) {
		ssid = source.readString();
		password = source.readString();
	}

	public static final Creator<AccessPoint> CREATOR = new Creator<AccessPoint>() {

		@Override
		public AccessPoint createFromParcel(Parcel source) {
			return new AccessPoint(source);
		}

		@Override
		public AccessPoint[] newArray(int size) {
			return new AccessPoint[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public String getPassword() {
		return password;
	}

	public String getSSID() {
		return ssid;
	}

	/**
	 * Expects the keys APSSID and APPassword; getString throws JSONException when either is
	 * absent.
	 */
	public static AccessPoint deserializeFromJSON(JSONObject obj) throws JSONException {
		String ssid = obj.getString("APSSID");
		String password = obj.getString("APPassword");
		return new AccessPoint(ssid, password);
	}

	/**
	 * Writes under the keys SSID and Password, which differ from the ones deserializeFromJSON
	 * reads.
	 */
	public JSONObject serializeToJSON() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("SSID", getSSID());
		obj.put("Password", getPassword());
		return obj;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ssid);
		dest.writeString(password);
	}
}
