// A plain stand-in for Facebook's login behaviours; it does not contact the service.
package com.facebook.login;

/**
 * How a login would be shown: SSO_WITH_FALLBACK uses the Facebook app, else a web dialog.
 */
public enum LoginBehavior {
    SSO_WITH_FALLBACK
}
