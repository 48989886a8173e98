// A plain stand-in for PayPal's payment service; it does not contact the service.
package com.paypal.android.sdk.payments;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service that does nothing and takes no payment; the app only stops it.
 */
public class PayPalService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
