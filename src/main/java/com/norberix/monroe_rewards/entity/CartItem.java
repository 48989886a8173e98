package com.norberix.monroe_rewards.entity;

/**
 * A product in the cart with the quantity ordered. Equality is identity, which the cart's
 * remove relies on.
 */
public class CartItem {
	private Product product;
	private int quantity;

	public CartItem(Product product, int quantity) {
		this.product = product;
		this.quantity = quantity;
	}

	public Product getProduct() {
		return product;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
