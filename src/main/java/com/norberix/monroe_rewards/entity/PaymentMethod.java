/*
 * Holds the id and name of one checkout payment method. It is Parcelable so it can travel nested
 * inside PlaceOrder's parcel.
 */
package com.norberix.monroe_rewards.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A payment method offered at checkout. Parcelable so a PlaceOrder can carry it.
 */
public class PaymentMethod implements Parcelable {
	private String id = "";
	private String name = "";

	public PaymentMethod() {

	}

	/**
	 * Reads id and then name, matching writeToParcel. PlaceOrder's parcel constructor rebuilds
	 * this object through readParcelable.
	 */
	protected PaymentMethod(Parcel in) {
		id = in.readString();
		name = in.readString();
	}

	public static final Parcelable.Creator<PaymentMethod> CREATOR = new Parcelable.Creator<PaymentMethod>() {
		@Override
		public PaymentMethod createFromParcel(Parcel source) {
			return new PaymentMethod(source);
		}

		@Override
		public PaymentMethod[] newArray(int size) {
			return new PaymentMethod[size];
		}
	};

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
	}
}
