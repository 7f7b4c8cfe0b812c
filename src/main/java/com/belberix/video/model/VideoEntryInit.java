/*
 * Pairs a file name with a camera id and carries it through Java serialization, an Android Parcel
 * and JSON. serializeToJSON writes the same FileNameOriginal and CameraID keys that
 * deserializeFromJSON reads, so a JSON round trip restores the object.
 */
package com.belberix.video.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoEntryInit implements Serializable, Parcelable {
	public String fileNameOriginal;
	public int cameraId;

	public VideoEntryInit(String fileNameOriginal, int cameraID) {
		this.fileNameOriginal = fileNameOriginal;
		this.cameraId = cameraID;
	}
	
	/**
	 * Reads the name then the id, matching writeToParcel.
	 */
	public VideoEntryInit(Parcel source){
		this.fileNameOriginal = source.readString();
		this.cameraId = source.readInt();
	}
	
	public final static Creator<VideoEntryInit> CREATOR = new Creator<VideoEntryInit>() {
		@Override
		public VideoEntryInit createFromParcel(Parcel source) {
			return new VideoEntryInit(source);
		}
		
		@Override
		public VideoEntryInit[] newArray(int size) {
			return new VideoEntryInit[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public int getCameraID() {
		return cameraId;
	}

	public String getFileNameOriginal() {
		return fileNameOriginal;
	}
	
	/**
	 * Replaces the file name in place; since VideoEventInfo hands out its live list, a change here
	 * shows in the event that holds this entry.
	 */
	public void setFileNameOriginal(String filename){
		this.fileNameOriginal = filename;
	}

	public static VideoEntryInit deserializeFromJSON(JSONObject obj) throws JSONException {
		return new VideoEntryInit(obj.getString("FileNameOriginal"), obj.getInt("CameraID"));
	}

	public JSONObject serializeToJSON() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("FileNameOriginal", fileNameOriginal);
		obj.put("CameraID", cameraId);
		return obj;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.fileNameOriginal);
		dest.writeInt(this.cameraId);
	}
}
