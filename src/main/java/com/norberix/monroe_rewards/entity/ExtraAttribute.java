/*
 * Stores one product attribute as a Parcelable, carried inside Product's extra-attribute list when
 * a product moves between screens. writeToParcel writes the seven fields in a fixed order, and the
 * Parcel constructor must read them back in that same order.
 */
package com.norberix.monroe_rewards.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One variation attribute of a product. key is the attribute's key in the server's
 * extra_attributes object; value holds the options, e.g. "Red | Blue".
 */
public class ExtraAttribute implements Parcelable {
	private String key = "";
	private String name = "";
	private String value = "";
	private String position = "";
	private int isVariation;
	private int isVisible;
	private int isTaxonomy;

	public ExtraAttribute() {

	}

	/**
	 * Reads the four strings and then the three ints in writeToParcel's order. A field added to
	 * one side and not the other shifts every read that comes after it.
	 */
	protected ExtraAttribute(Parcel in) {
		key = in.readString();
		name = in.readString();
		value = in.readString();
		position = in.readString();
		isVariation = in.readInt();
		isVisible = in.readInt();
		isTaxonomy = in.readInt();
	}

	/**
	 * Product's createTypedArrayList uses this creator to rebuild each attribute in its list.
	 */
	public static final Parcelable.Creator<ExtraAttribute> CREATOR = new Parcelable.Creator<ExtraAttribute>() {
		@Override
		public ExtraAttribute createFromParcel(Parcel source) {
			return new ExtraAttribute(source);
		}

		@Override
		public ExtraAttribute[] newArray(int size) {
			return new ExtraAttribute[size];
		}
	};

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setIsVariation(int isVariation) {
		this.isVariation = isVariation;
	}

	public void setIsVisible(int isVisible) {
		this.isVisible = isVisible;
	}

	public void setIsTaxonomy(int isTaxonomy) {
		this.isTaxonomy = isTaxonomy;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The strings start as "", but a setter can store null. Parcel.writeString accepts null,
		// and readString gives it back as null.
		dest.writeString(key);
		dest.writeString(name);
		dest.writeString(value);
		dest.writeString(position);
		dest.writeInt(isVariation);
		dest.writeInt(isVisible);
		dest.writeInt(isTaxonomy);
	}
}
