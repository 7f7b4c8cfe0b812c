/*
 * Describes an event as a base path, an event type, a start date and a list of VideoEntryInit
 * files. It converts to and from JSON and an Android Parcel. In both forms the date is stored as
 * epoch milliseconds from Date.getTime, and each list entry is handled by VideoEntryInit's own
 * serializer or CREATOR.
 */
package com.belberix.video.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoEventInfo implements Serializable, Parcelable {
	public String baseEventPath;
	public String eventType;
	public Date videoStartDate;
	public ArrayList<VideoEntryInit> videos;

	public VideoEventInfo(String baseEventPath, String eventType, Date videoStartDate) {
		this.baseEventPath = baseEventPath;
		this.eventType = eventType;
		this.videoStartDate = videoStartDate;
		// Starts empty; deserializeFromJSON fills it afterwards through getVideos.
		this.videos = new ArrayList<VideoEntryInit>();
	}
	
	public VideoEventInfo(Parcel source){
		this.baseEventPath = source.readString();
		this.eventType = source.readString();
		// The millisecond value from writeToParcel is rebuilt into a Date, so the instant survives
		// the Parcel but the object is a new one.
		this.videoStartDate = new Date(source.readLong());
		this.videos = new ArrayList<VideoEntryInit>();
		source.readTypedList(this.videos, VideoEntryInit.CREATOR);
	}
	
	public final static Creator<VideoEventInfo> CREATOR = new Creator<VideoEventInfo>() {
		@Override
		public VideoEventInfo createFromParcel(Parcel source) {
			return new VideoEventInfo(source);
		}
		
		@Override
		public VideoEventInfo[] newArray(int size) {
			return new VideoEventInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
	
	public String getBaseEventPath(){
		return this.baseEventPath;
	}

	/**
	 * Returns the live list, which deserializeFromJSON relies on to append entries.
	 */
	public ArrayList<VideoEntryInit> getVideos() {
		return videos;
	}

	public static VideoEventInfo deserializeFromJSON(JSONObject obj) throws JSONException {
		VideoEventInfo evt = new VideoEventInfo(obj.getString("BaseEventPath"), obj.getString("EventType"), new Date(obj.getLong("VideoStartDate")));
		JSONArray videos = obj.getJSONArray("Videos");
		for (int i = 0; i < videos.length(); i++) {
			evt.getVideos().add(VideoEntryInit.deserializeFromJSON(videos.getJSONObject(i)));
		}
		return evt;
	}

	public JSONObject serializeToJSON() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("BaseEventPath", baseEventPath);
		obj.put("EventType", eventType);
		// Written as milliseconds, the same form deserializeFromJSON passes to new Date.
		obj.put("VideoStartDate", videoStartDate.getTime());
		JSONArray vids = new JSONArray();
		// Entries keep their list order in the JSON array.
		for (VideoEntryInit v : videos) {
			vids.put(v.serializeToJSON());
		}
		obj.put("Videos", vids);
		return obj;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(baseEventPath);
		dest.writeString(eventType);
		dest.writeLong(videoStartDate.getTime());
		dest.writeTypedList(videos);
	}
}
