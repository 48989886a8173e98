package com.norberix.monroe_rewards.entity;

/**
 * An order in the history list, or one line of an order's detail. A line keeps its quantity,
 * price and tax rate as the server's text, and describes its item in its own Product, which
 * exists from the start so a parser can fill it in place. date_created is in epoch seconds.
 */
public class History {
	private String id = "";
	private String total = "";
	private String sub_total = "";
	private String date_created = "";
	private String status = "";
	private String quantity = "";
	private String price = "";
	private String tax_rate = "";
	private Product product = new Product();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setSub_total(String sub_total) {
		this.sub_total = sub_total;
	}

	public String getDate_created() {
		return date_created;
	}

	public void setDate_created(String date_created) {
		this.date_created = date_created;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setTax_rate(String tax_rate) {
		this.tax_rate = tax_rate;
	}

	public Product getProduct() {
		return product;
	}
}
