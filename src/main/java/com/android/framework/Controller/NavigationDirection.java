package com.android.framework.Controller;

/**
 * Read by the controller when a response starts a new activity. Backward is switched back to
 * Forward there.
 */
public enum NavigationDirection {
    /**
     * Forward direction
     */
    Forward,
    /**
     * Backward direction (for back buttons)
     */
    Backward
}
