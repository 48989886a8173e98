/*
 * Holds one comment linked to a product through productID, with title, author name, email, time
 * and body, all stored as strings that start as "". The no-argument constructor keeps those
 * defaults, while the seven-argument one sets every field at once. Accessors keep the fields' own
 * lower-case spelling after get/set, such as setcommentID and gettime.
 */
package com.norberix.monroe_rewards.entity;

public class Comment extends AbstractEntity {
	private String commentID = "";
	private String productID = "";
	private String titleComment = "";
	private String fullName = "";
	/**
	 * Kept as a string, so it is stored exactly as given and never parsed or checked as a date.
	 */
	private String time = "";
	private String email = "";
	private String detailComment = "";

	public Comment() {

	}

	/**
	 * All seven parameters are strings, so arguments passed in the wrong order still compile and
	 * land in the wrong fields without any error.
	 */
	public Comment(String commentID, String productID, String titleComment,
			String fullName, String time, String email, String detailComment) {
		this.commentID = commentID;
		this.productID = productID;
		this.titleComment = titleComment;
		this.fullName = fullName;
		this.time = time;
		this.email = email;
		this.detailComment = detailComment;
	}

	public void setcommentID(String commentID) {
		this.commentID = commentID;
	}

	public String getcommentID() {
		return this.commentID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getProductID() {
		return this.productID;
	}

	public void settitleComment(String titleComment) {
		this.titleComment = titleComment;
	}

	public String gettitleComment() {
		return this.titleComment;
	}

	public void setfullName(String fullName) {
		this.fullName = fullName;
	}

	public String getfullName() {
		return this.fullName;
	}

	public void settime(String time) {
		this.time = time;
	}

	public String gettime() {
		return this.time;
	}

	public void setemail(String email) {
		this.email = email;
	}

	public String getemail() {
		return this.email;
	}

	public void setdetailComment(String detailComment) {
		this.detailComment = detailComment;
	}

	public String getdetailComment() {
		return this.detailComment;
	}

	@Override
	public String toString() {
		// Lists every field, email and full body included, in declaration order.
		return "Comment [commentID=" + commentID + ", productID=" + productID
				+ ", titleComment=" + titleComment + ", fullName=" + fullName
				+ ", time=" + time + ", email=" + email + ", detailComment="
				+ detailComment + "]";
	}

}
