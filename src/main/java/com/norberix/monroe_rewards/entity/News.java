/*
 * Holds one news item as strings: ID, description, image, time, detail and url, each starting as
 * "". There is only the implicit no-argument constructor, so values are filled in one by one
 * through the setters, whose names keep the fields' lower-case spelling.
 */
package com.norberix.monroe_rewards.entity;

public class News extends AbstractEntity {
	private String newsDescription = "";
	private String newsID = "";
	private String newsImage = "";
	private String time = "";
	private String detail = "";
	private String url = "";

	public void setnewsDescription(String newsDescription) {
		this.newsDescription = newsDescription;
	}

	public String getnewsDescription() {
		return this.newsDescription;

	}

	public void setnewsID(String newsID) {
		this.newsID = newsID;
	}

	public String getnewsID() {
		return this.newsID;

	}

	public void setnewsImage(String newsImage) {
		this.newsImage = newsImage;
	}

	public String getnewsImage() {
		return this.newsImage;

	}

	public void settime(String time) {
		this.time = time;
	}

	public String gettime() {
		return this.time;

	}

	public void setdetail(String detail) {
		this.detail = detail;
	}

	public String getdetail() {
		return this.detail;

	}

	public void seturl(String url) {
		this.url = url;
	}

	public String geturl() {
		return this.url;

	}
}
