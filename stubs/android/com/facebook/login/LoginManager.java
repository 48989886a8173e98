// A plain stand-in for Facebook's LoginManager; it does not contact the service.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.Collection;

/**
 * Signs nobody in: there is no Facebook sign-in service here, so a login at once reports an
 * error to the registered callback and the app's own error path runs.
 */
public class LoginManager {

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;
    private LoginBehavior loginBehavior = LoginBehavior.SSO_WITH_FALLBACK;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * The callback is kept here: no Facebook screen is started, so no result comes back through
     * the CallbackManager.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (callback == null) {
            return;
        }
        if (!FacebookSdk.isInitialized()) {
            callback.onError(new FacebookException("The Facebook SDK has not been initialized"));
        } else {
            callback.onError(new FacebookException("Facebook login (" + loginBehavior
                    + ") is not available: there is no Facebook sign-in service here"));
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
