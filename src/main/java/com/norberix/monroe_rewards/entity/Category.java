/*
 * Holds one category record as plain strings with getters and setters. Every field starts as the
 * empty string, so an unset value reads as "" rather than null.
 */
package com.norberix.monroe_rewards.entity;

public class Category {
	private String categoryID = "";
	private String categoryImage = "";
	private String categoryName = "";
	private String isNode = "";
	private String parentID = "";
	private String link = "";
	private String slug = "";

	public String getChil_cate() {
		return chil_cate;
	}

	public void setChil_cate(String chil_cate) {
		this.chil_cate = chil_cate;
	}

	/**
	 * Declared after its accessors but initialised like the other fields, so it is also "" until
	 * set.
	 */
	private String chil_cate = "";

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public String getCategoryID() {
		return this.categoryID;
	}

	public void setCategoryImage(String categoryImage) {
		this.categoryImage = categoryImage;
	}

	public String getCategoryImage() {
		return this.categoryImage;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCategoryName() {
		return this.categoryName;
	}

	public void setIsNode(String isNode) {
		this.isNode = isNode;
	}

	public String getIsNode() {
		return this.isNode;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public String getParentID() {
		return this.parentID;
	}

	@Override
	public String toString() {
		// Joins only the ID and name; for example, ID "5" with name "Toys" gives "5 - Toys".
		return categoryID + " - " + categoryName;
	}
}
