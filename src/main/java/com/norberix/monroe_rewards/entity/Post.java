package com.norberix.monroe_rewards.entity;

/**
 * A post from the server's post list (the register screen lists sales people this way).
 */
public class Post {
	private String postID = "";
	private String postName = "";
	private String postCategory = "";

	public void setPostID(String postID) {
		this.postID = postID;
	}

	public String getPostName() {
		return postName;
	}

	public void setPostName(String postName) {
		this.postName = postName;
	}

	public void setPostCategory(String postCategory) {
		this.postCategory = postCategory;
	}
}
