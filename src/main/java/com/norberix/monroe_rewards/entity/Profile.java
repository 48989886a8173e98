/*
 * Holds the user fields filled in one by one through setters. It does no parsing or validation, so
 * a setter given null replaces the "" default, and the matching getter then returns null.
 */
package com.norberix.monroe_rewards.entity;

/**
 * The signed-in user as the login answer describes it. username holds the server's user_id;
 * type is the user's role. Every field starts as "".
 */
public class Profile {
	private String username = "";
	private String email = "";
	private String firstName = "";
	private String lastName = "";
	private String phone = "";
	/**
	 * Stored as given, with no check that it is non-empty, so an empty token looks the same as a
	 * missing one.
	 */
	private String token = "";
	private String country = "";
	private String address = "";
	private String type = "";
	/**
	 * The billing fields keep the server's snake_case key names, unlike the camelCase fields
	 * above. All of them are plain strings with no format check, so a postcode or state is
	 * whatever the server sent.
	 */
	private String billing_postcode = "";
	private String billing_state = "";
	private String billing_company = "";
	private String billing_city = "";
	/**
	 * From shipping_city on, the fields have setters only, so these values can be stored but not
	 * read back through this class.
	 */
	private String shipping_city = "";
	private String shipping_firstname = "";
	private String shipping_lastname = "";
	private String shipping_state = "";
	private String shipping_country = "";
	private String shipping_postcode = "";

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBilling_postcode() {
		return billing_postcode;
	}

	public void setBilling_postcode(String billing_postcode) {
		this.billing_postcode = billing_postcode;
	}

	public String getBilling_state() {
		return billing_state;
	}

	public void setBilling_state(String billing_state) {
		this.billing_state = billing_state;
	}

	public String getBilling_company() {
		return billing_company;
	}

	public void setBilling_company(String billing_company) {
		this.billing_company = billing_company;
	}

	public String getBilling_city() {
		return billing_city;
	}

	public void setBilling_city(String billing_city) {
		this.billing_city = billing_city;
	}

	public void setShipping_city(String shipping_city) {
		this.shipping_city = shipping_city;
	}

	public void setShipping_firstname(String shipping_firstname) {
		this.shipping_firstname = shipping_firstname;
	}

	public void setShipping_lastname(String shipping_lastname) {
		this.shipping_lastname = shipping_lastname;
	}

	public void setShipping_state(String shipping_state) {
		this.shipping_state = shipping_state;
	}

	public void setShipping_country(String shipping_country) {
		this.shipping_country = shipping_country;
	}

	public void setShipping_postcode(String shipping_postcode) {
		this.shipping_postcode = shipping_postcode;
	}
}
