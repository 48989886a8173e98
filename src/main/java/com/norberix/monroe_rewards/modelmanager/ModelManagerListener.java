/*
 * Receives each web-service result: the raw reply text, or an error signal.
 */
package com.norberix.monroe_rewards.modelmanager;

public interface ModelManagerListener {
	void OnSuccess(String response);
	void onWSError();
	void onWSError(String message);
}
