/*
 * Describes a shipping option that Android can pass between components as a Parcelable.
 * writeToParcel packs id, title and price into one "##"-joined string, and the Parcel constructor
 * splits that string back into the three fields. getTitle always returns "Free shipping" and
 * getPrice always returns 0.0, so those fixed values, not the stored fields, are what get written.
 */
package com.norberix.monroe_rewards.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShippingMethod implements Parcelable{
	private String id = "";
	private Float price = 0.0f;
	private String title = "";
	private String titleAndPrice = "";
	
	public ShippingMethod(){
		
	}
	
	public ShippingMethod(Parcel in){
		// writeToParcel stores a single "id##title##price" string
		String[] parts = in.readString().split("##");
		this.id = parts[0];
		this.title = parts[1];
		if(!parts[2].equalsIgnoreCase(""))
			this.price = Float.parseFloat(parts[2]);
	}
	
	/**
	 * Android uses this creator to rebuild instances; createFromParcel hands the parcel to the
	 * splitting constructor.
	 */
	public static final Parcelable.Creator<ShippingMethod> CREATOR = new Parcelable.Creator<ShippingMethod>() {
		@Override
		public ShippingMethod createFromParcel(Parcel source) {
			return new ShippingMethod(source);
		}

		@Override
		public ShippingMethod[] newArray(int size) {
			return new ShippingMethod[size];
		}
	};
	public Float getPrice(){
		return 0.0f;
	}
	public String getId(){
		return this.id;
	}
	public void setId(String id){
		this.id = id;
	}
	public String getTitleAndPrice(){
		return this.titleAndPrice;
	}
	public void setTitleAndPrice(String titleAndPrice){
		this.titleAndPrice = titleAndPrice;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// For example, id "7" is written as "7##Free shipping##0.0". titleAndPrice is not part of
		// this string, so after unparceling it holds its "" default.
		dest.writeString(this.getId() + "##" + this.getTitle() +"##"+ this.getPrice());	
	}
	public String getTitle() {
		return "Free shipping";
	}
}
