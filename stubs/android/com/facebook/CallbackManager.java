// A plain stand-in for Facebook's CallbackManager; it does not contact the service.
package com.facebook;

import android.content.Intent;

/**
 * Routes activity results to Facebook callbacks. The stand-in never starts a Facebook screen, so
 * no activity result is ever Facebook's.
 */
public interface CallbackManager {

    /** Returns whether the result was a Facebook one and was handled. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
