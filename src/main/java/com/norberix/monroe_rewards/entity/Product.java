/*
 * Holds a shop product as the server describes it, with every amount kept as text. It can move
 * between screens as a Parcelable, with its extra attributes nested inside. The parcel layout is
 * eighteen strings, then the stock quantity as an int, then the attribute list as a typed list,
 * and the Parcel constructor reads them in exactly that order. getDiscountPrice picks the price to
 * charge from the two price strings without parsing either one.
 */
package com.norberix.monroe_rewards.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A shop product. Every String field starts as "" and tax as "0" (the cart parses it as a
 * percentage even when no parser set it); the extra-attribute list starts empty, never null.
 * quantity is the stock the server reports, not a cart quantity.
 */
public class Product implements Parcelable {
	private String productID = "";
	private String productName = "";
	private String description = "";
	private String content = "";
	private String price = "";
	private String currency = "";
	private String sku = "";
	private String promotion_price = "";
	private String productImage = "";
	private String stock_status = "";
	/**
	 * Because it starts at "0", a numeric parse such as Float.parseFloat gives 0 for a product
	 * sent without tax. Starting at "" would throw NumberFormatException instead.
	 */
	private String tax = "0";
	private String weight = "";
	private String width = "";
	private String height = "";
	private String length = "";
	private String sort_order = "";
	private String optionSize = "";
	private String optionColors = "";
	private int quantity;
	/**
	 * setExtraAttributes stores whatever reference it is given, so this list stays non-null only
	 * while callers never pass null to it.
	 */
	private List<ExtraAttribute> extraAttributes = new ArrayList<ExtraAttribute>();

	public Product() {

	}

	/**
	 * A product that only carries an image, as the detail screen's image pager uses.
	 */
	public Product(String image) {
		// Every other field keeps its default, so a product built this way has price "" and tax
		// "0".
		this.productImage = image;
	}

	/**
	 * createTypedArrayList builds a new ArrayList through ExtraAttribute.CREATOR. If
	 * writeTypedList was given null, the list reads back as null, not as an empty list.
	 */
	protected Product(Parcel in) {
		productID = in.readString();
		productName = in.readString();
		description = in.readString();
		content = in.readString();
		price = in.readString();
		currency = in.readString();
		sku = in.readString();
		promotion_price = in.readString();
		productImage = in.readString();
		stock_status = in.readString();
		tax = in.readString();
		weight = in.readString();
		width = in.readString();
		height = in.readString();
		length = in.readString();
		sort_order = in.readString();
		optionSize = in.readString();
		optionColors = in.readString();
		quantity = in.readInt();
		extraAttributes = in.createTypedArrayList(ExtraAttribute.CREATOR);
	}

	public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
		@Override
		public Product createFromParcel(Parcel source) {
			return new Product(source);
		}

		@Override
		public Product[] newArray(int size) {
			return new Product[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any new field must be written here and read in the Parcel constructor at the same
		// position.
		dest.writeString(productID);
		dest.writeString(productName);
		dest.writeString(description);
		dest.writeString(content);
		dest.writeString(price);
		dest.writeString(currency);
		dest.writeString(sku);
		dest.writeString(promotion_price);
		dest.writeString(productImage);
		dest.writeString(stock_status);
		dest.writeString(tax);
		dest.writeString(weight);
		dest.writeString(width);
		dest.writeString(height);
		dest.writeString(length);
		dest.writeString(sort_order);
		dest.writeString(optionSize);
		dest.writeString(optionColors);
		dest.writeInt(quantity);
		dest.writeTypedList(extraAttributes);
	}

	/**
	 * The price actually asked: the promotion price, unless it is empty or "0" (no promotion),
	 * in which case the regular price.
	 */
	public String getDiscountPrice() {
		// For example, promotion "0" with price "25" gives "25", and promotion "19.99" gives
		// "19.99" whatever the price is. A promotion of "0.00" does not match "0", so it is
		// returned as the price.
		return TextUtils.isEmpty(promotion_price) || "0".equals(promotion_price) ? price : promotion_price;
	}

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getPromotion_price() {
		return promotion_price;
	}

	public void setPromotion_price(String promotion_price) {
		this.promotion_price = promotion_price;
	}

	public String getProductImage() {
		return productImage;
	}

	public void setProductImage(String productImage) {
		this.productImage = productImage;
	}

	public String getStock_status() {
		return stock_status;
	}

	public void setStock_status(String stock_status) {
		this.stock_status = stock_status;
	}

	public String getTax() {
		return tax;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public void setSort_order(String sort_order) {
		this.sort_order = sort_order;
	}

	public String getOptionSize() {
		return optionSize;
	}

	public void setOptionSize(String optionSize) {
		this.optionSize = optionSize;
	}

	public String getOptionColors() {
		return optionColors;
	}

	public void setOptionColors(String optionColors) {
		this.optionColors = optionColors;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	/**
	 * Returns the live list, so adding to it changes this product and what it later writes to a
	 * parcel.
	 */
	public List<ExtraAttribute> getExtraAttributes() {
		return extraAttributes;
	}

	public void setExtraAttributes(List<ExtraAttribute> extraAttributes) {
		this.extraAttributes = extraAttributes;
	}
}
