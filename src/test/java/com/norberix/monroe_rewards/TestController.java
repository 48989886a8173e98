package com.norberix.monroe_rewards;

import com.norberix.monroe_rewards.controller.Controller;

/**
 * The app's Controller as the tests' Application. Robolectric calls onTerminate() after every
 * test, and Controller's System.exit(0) there would end the test JVM; a device never calls it.
 * Requests still under way are cancelled instead, so that no late answer reaches the next test.
 */
public class TestController extends Controller {
    @Override
    public void onTerminate() {
        cancelRequest(TAG);
    }
}
