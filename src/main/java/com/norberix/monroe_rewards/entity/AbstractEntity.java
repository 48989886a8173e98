package com.norberix.monroe_rewards.entity;

import java.io.Serializable;

/**
 * Plain base of the list entities (News, Comment, PointsHistory), so they can travel as
 * Serializable extras.
 */
public class AbstractEntity implements Serializable {
	private static final long serialVersionUID = 1L;
}
