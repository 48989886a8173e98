package com.norberix.monroe_rewards.entity;

/**
 * A country as the server lists it: display name and code (the code is what an order sends).
 */
public class Country {
	private String name = "";
	private String code = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
