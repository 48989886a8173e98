/*
 * Holds one order's detail exactly as it was parsed, with every amount kept as the server's text,
 * plus the order's History lines. Nothing here converts or adds up the amounts.
 */
package com.norberix.monroe_rewards.entity;

import java.util.ArrayList;

/**
 * One order's detail: its totals as the server's text, the currency, and its lines.
 */
public class HistoryOverview {
	private String id = "";
	private String subTotal = "";
	private String tax = "";
	private String shipping = "";
	private String shippingTax = "";
	private String total = "";
	private String currency = "";
	/**
	 * Starts as an empty list, so lines can be added without a null check. setHistoryItems stores
	 * the list it is given, and callers then share that list.
	 */
	private ArrayList<History> historyItems = new ArrayList<History>();

	public void setId(String id) {
		this.id = id;
	}

	public String getSubTotal() {
		return subTotal;
	}

	public void setSubTotal(String subTotal) {
		this.subTotal = subTotal;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public void setShipping(String shipping) {
		this.shipping = shipping;
	}

	public void setShippingTax(String shippingTax) {
		this.shippingTax = shippingTax;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public ArrayList<History> getHistoryItems() {
		return historyItems;
	}

	public void setHistoryItems(ArrayList<History> historyItems) {
		this.historyItems = historyItems;
	}
}
