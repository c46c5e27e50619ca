/*
 * Carries an error message for the output list, optionally tied to a start and end position, and
 * passes it through an Android Parcel via CREATOR and the Parcel constructor.
 */
package com.syrenex.graphing.ui.output;

import android.os.Parcel;
import android.os.Parcelable;

public class Error implements Parcelable {
	private String errorText;
	private int startPos, endPos;
	/**
	 * Only the three-argument constructor or a Parcel with flag byte 1 sets this; otherwise both
	 * positions stay 0.
	 */
	boolean isLocated = false;

	public Error(String errorText){
		this.errorText = errorText;
	}

	public Error(String errorText, int startPos, int endPos){
		this.errorText = errorText;
		isLocated = true;
		this.startPos = startPos;
		this.endPos = endPos;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	public String getErrorText() {
		return errorText;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(errorText);
		// The flag byte decides whether two ints follow, and the Parcel constructor reads the
		// fields back in exactly this order.
		dest.writeByte((byte) (isLocated ? 1 : 0));
		if(isLocated){
			dest.writeInt(startPos);
			dest.writeInt(endPos);
		}
	}


	public static final Parcelable.Creator<Error> CREATOR = new Creator<Error>() {

		@Override
		public Error[] newArray(int size) {
			return new Error[size];
		}

		@Override
		public Error createFromParcel(Parcel source) {
			return new Error(source);
		}
	};

	public Error(Parcel source){
		errorText = source.readString();
		isLocated = source.readByte() == 1;
		if(isLocated){
			startPos = source.readInt();
			endPos = source.readInt();
		}
	}
}
