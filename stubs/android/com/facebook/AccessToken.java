// A plain stand-in for Facebook's access token; it does not contact the service.
package com.facebook;

/**
 * The token of a signed-in Facebook user. No one signs in through the stand-in, so there is no
 * current token unless one is set.
 */
public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
