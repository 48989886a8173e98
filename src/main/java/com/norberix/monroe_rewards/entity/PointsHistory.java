/*
 * Records one points entry as three strings (reference, points amount and time), each starting as
 * "". Points are stored as text, so any arithmetic on them needs parsing first.
 */
package com.norberix.monroe_rewards.entity;

public class PointsHistory extends AbstractEntity {
	private String refernece = "";

	public String getRefernece() {
		return refernece;
	}

	public void setRefernece(String refernece) {
		this.refernece = refernece;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	private String time = "";
	private String points = "";

	public PointsHistory() {

	}

	/**
	 * Takes its arguments in the order reference, points, time, which differs from the field
	 * declaration order (reference, time, points).
	 */
	public PointsHistory(String refernece, String points, String time) {
		this.refernece = refernece;
		this.points = points;
		this.time = time;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

}
