package com.norberix.monroe_rewards.entity;

import java.io.Serializable;

/**
 * Plain base of the list entities (News, Comment, PointsHistory).
 */
public class AbstractEntity implements Serializable {
	private static final long serialVersionUID = 1L;
}
