/*
 * Carries a boolean result paired with a Long time offset and lets the pair cross an Android
 * Parcel.
 */
package com.belberix.video.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class CameraConfigResult implements Parcelable {
	public Long dateTimeOffset;
	public boolean result;
	
	public CameraConfigResult(boolean result, Long timeOffset){
		this.result = result;
		this.dateTimeOffset = timeOffset;
	}
	
	/**
	 * Reads result then offset, the order writeToParcel uses; the long is boxed back into a Long,
	 * so a parceled copy always has a non-null offset.
	 */
	public CameraConfigResult(Parcel source) {
		result = source.readInt() != 0;
		dateTimeOffset = source.readLong();
	}
	
	public final static Creator<CameraConfigResult> CREATOR = new Creator<CameraConfigResult>() {
		@Override
		public CameraConfigResult createFromParcel(Parcel source) {
			return new CameraConfigResult(source);
		}
		
		@Override
		public CameraConfigResult[] newArray(int size) {
			return new CameraConfigResult[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public Long getDateTimeOffset(){
		return dateTimeOffset;
	}
	
	public boolean getResult(){
		return result;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// true is written as 1 and false as 0.
		dest.writeInt(result ? 1 : 0);
		dest.writeLong(dateTimeOffset);
	}
}
