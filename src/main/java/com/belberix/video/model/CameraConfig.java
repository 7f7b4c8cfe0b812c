/*
 * Describes one camera: its id, display name, two flags and a hub ordinal. It is built from JSON
 * and moved to and from an Android Parcel. The Parcel constructor and writeToParcel share a fixed
 * field order (id, name, showForDriver, pullVideo, ordinal), with the booleans carried as ints.
 */
package com.belberix.video.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraConfig implements Parcelable {
	public int cameraId;
	public String displayName;
	public boolean showForDriver;
	public boolean pullVideo;
	public int hubOrdinal;

	public CameraConfig(int cameraId, String displayName, boolean showForDriver, boolean pullVideo, int ordinal) {
		this.cameraId = cameraId;
		// A null name becomes the placeholder "Invalid Camera", so getDisplayName and toString
		// return non-null for objects built here; the Parcel constructor does not apply this
		// substitution.
		this.displayName = displayName == null ? "Invalid Camera" : displayName;
		this.showForDriver = showForDriver;
		this.pullVideo = pullVideo;
		this.hubOrdinal = ordinal;
	}

	public CameraConfig(Parcel source) {
		cameraId = source.readInt();
		displayName = source.readString();
		// Any nonzero int reads as true, matching the 1/0 that writeToParcel writes.
		showForDriver = source.readInt() != 0;
		pullVideo = source.readInt() != 0;
		hubOrdinal = source.readInt();
	}
	
	public static final Creator<CameraConfig> CREATOR = new Creator<CameraConfig>() {
		@Override
		public CameraConfig createFromParcel(Parcel source) {
			return new CameraConfig(source);
		}

		@Override
		public CameraConfig[] newArray(int size) {
			return new CameraConfig[size];
		}
	};
	
	public boolean canPullVideo() {
		return pullVideo;
	}
	
	public boolean canShowForDriver() {
		return showForDriver;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getCameraID() {
		return cameraId;
	}

	public String getDisplayName() {
		return displayName;
	}
	
	public int getHubOrdinal(){
		return hubOrdinal;
	}

	@Override
	public String toString() {
		return displayName;
	}
	
	/**
	 * Every key is required; a missing one makes the getter throw JSONException.
	 */
	public static CameraConfig deserializeFromJSON(JSONObject obj) throws JSONException{
		return new CameraConfig(obj.getInt("CameraID"), obj.getString("DisplayName"), obj.getBoolean("ShowForDriver"), obj.getBoolean("PullVideo"), obj.getInt("HubOrdinal"));
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(cameraId);
		dest.writeString(displayName);
		dest.writeInt(showForDriver ? 1 : 0);
		dest.writeInt(pullVideo ? 1 : 0);
		dest.writeInt(hubOrdinal);
	}
}
