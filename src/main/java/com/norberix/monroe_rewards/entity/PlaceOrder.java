/*
 * Carries the checkout form from one screen to the next through a Parcel. The parcel layout is
 * thirteen strings, then the tax rate as a float, then the nested PaymentMethod. The write side
 * and the read side use the same order, and reordering either one silently swaps field values.
 */
package com.norberix.monroe_rewards.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The order being placed: the billing details filled in at checkout, the shipping zip, the
 * comment, the tax rate and the payment method chosen at the second step. Travels between the
 * two checkout screens as a Parcelable. String fields start as "".
 */
public class PlaceOrder implements Parcelable {
	/**
	 * Each of these strings starts as "", so a field the form never touched goes into the parcel
	 * as an empty string, not null.
	 */
	private String token = "";
	private String billFirstName = "";
	private String billLastname = "";
	private String billAddress = "";
	private String billEmail = "";
	private String billCity = "";
	private String billZipcode = "";
	private String billCountry = "";
	private String billPhone = "";
	private String billState = "";
	private String billCompany = "";
	private String shipZipcode = "";
	private String comment = "";
	/**
	 * 0 until a screen sets it. It is stored exactly as given, with no rounding or conversion.
	 */
	private float taxRate;
	/**
	 * Stays null until the payment step picks a method. writeParcelable and readParcelable carry a
	 * null through as null.
	 */
	private PaymentMethod paymentMethod;

	public PlaceOrder() {

	}

	/**
	 * A setter can store null in a string before the object is written. That null comes back as
	 * null, so the "" defaults hold only for fields that were never set to null.
	 */
	protected PlaceOrder(Parcel in) {
		token = in.readString();
		billFirstName = in.readString();
		billLastname = in.readString();
		billAddress = in.readString();
		billEmail = in.readString();
		billCity = in.readString();
		billZipcode = in.readString();
		billCountry = in.readString();
		billPhone = in.readString();
		billState = in.readString();
		billCompany = in.readString();
		shipZipcode = in.readString();
		comment = in.readString();
		taxRate = in.readFloat();
		// readParcelable needs a class loader that can see PaymentMethod so it can find its
		// CREATOR. The framework's default loader may not be able to see it.
		paymentMethod = in.readParcelable(PaymentMethod.class.getClassLoader());
	}

	public static final Parcelable.Creator<PlaceOrder> CREATOR = new Parcelable.Creator<PlaceOrder>() {
		@Override
		public PlaceOrder createFromParcel(Parcel source) {
			return new PlaceOrder(source);
		}

		@Override
		public PlaceOrder[] newArray(int size) {
			return new PlaceOrder[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(token);
		dest.writeString(billFirstName);
		dest.writeString(billLastname);
		dest.writeString(billAddress);
		dest.writeString(billEmail);
		dest.writeString(billCity);
		dest.writeString(billZipcode);
		dest.writeString(billCountry);
		dest.writeString(billPhone);
		dest.writeString(billState);
		dest.writeString(billCompany);
		dest.writeString(shipZipcode);
		dest.writeString(comment);
		dest.writeFloat(taxRate);
		// flags are passed unchanged to the nested PaymentMethod.
		dest.writeParcelable(paymentMethod, flags);
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getBillFirstName() {
		return billFirstName;
	}

	public void setBillFirstName(String billFirstName) {
		this.billFirstName = billFirstName;
	}

	public String getBillLastname() {
		return billLastname;
	}

	public void setBillLastname(String billLastname) {
		this.billLastname = billLastname;
	}

	public String getBillAddress() {
		return billAddress;
	}

	public void setBillAddress(String billAddress) {
		this.billAddress = billAddress;
	}

	public String getBillEmail() {
		return billEmail;
	}

	public void setBillEmail(String billEmail) {
		this.billEmail = billEmail;
	}

	public String getBillCity() {
		return billCity;
	}

	public void setBillCity(String billCity) {
		this.billCity = billCity;
	}

	public String getBillZipcode() {
		return billZipcode;
	}

	public void setBillZipcode(String billZipcode) {
		this.billZipcode = billZipcode;
	}

	public String getBillCountry() {
		return billCountry;
	}

	public void setBillCountry(String billCountry) {
		this.billCountry = billCountry;
	}

	public String getBillPhone() {
		return billPhone;
	}

	public void setBillPhone(String billPhone) {
		this.billPhone = billPhone;
	}

	public String getBillState() {
		return billState;
	}

	public void setBillState(String billState) {
		this.billState = billState;
	}

	public String getBillCompany() {
		return billCompany;
	}

	public void setBillCompany(String billCompany) {
		this.billCompany = billCompany;
	}

	/**
	 * The ship zip has a setter but no getter, yet it is still written to and read from the
	 * parcel.
	 */
	public void setShipZipcode(String shipZipcode) {
		this.shipZipcode = shipZipcode;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public float getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(float taxRate) {
		this.taxRate = taxRate;
	}

	/**
	 * Null until set, so any code that reads it before the payment step must handle null.
	 */
	public PaymentMethod getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(PaymentMethod paymentMethod) {
		this.paymentMethod = paymentMethod;
	}
}
