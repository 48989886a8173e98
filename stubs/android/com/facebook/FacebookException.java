// A plain stand-in for Facebook's exception type; it does not contact the service.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
