/*
 * Base activity that gives subclasses a shared progress dialog, navigation helpers with slide
 * animations, toasts, and launchers for web pages and phone calls. It also owns a broadcast
 * receiver that finishes the activity or runs a language-change hook. onCreate sets `self`,
 * registers the receiver, builds the dialog and loosens the thread policy. onDestroy unregisters
 * the receiver and dismisses the dialog. Header clicks reach onButtonLeftClick through onClick,
 * but only after a subclass assigns btnLeftHeader and calls initHeader.
 */
package com.norberix.monroe_rewards;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norberix.monroe_rewards.view.widget.AutoBgButton;
import com.norberix.monroe_rewards.view.widget.LemonProgressDialog;

import java.lang.reflect.Method;

public class FSBaseActivity extends Activity implements View.OnClickListener {

    public static final boolean DEBUG_MODE = false;
    /**
     * Static, so every subclass shares one value; each onCreate overwrites it with its own simple
     * class name, and it ends up naming the most recently created activity.
     */
    protected static String TAG = "";

    protected LemonProgressDialog progressDialog;
    /**
     * Assigned in onCreate and null before it; the dialog constructors and the receiver both go
     * through it.
     */
    protected FSBaseActivity self;

    /**
     * One receiver per instance, created at construction, so the register call in onCreate and the
     * unregister call in onDestroy act on the same object.
     */
    private BaseActivityReceiver baseActivityReceiver = new BaseActivityReceiver();
    public static final String CHANGE_LANGUAGE = "com.hcpt.bacaankita.CHANGE_LANGUAGE";
    public static final String FINISH_ALL_ACTIVITIES = "com.hcpt.bacaankita.FINISH_ALL_ACTIVITIES_ACTIVITY_ACTION";
    /**
     * Static fields initialize in textual order; the two action strings above are compile-time
     * constants, so they already hold their values when createIntentFilter runs.
     */
    public static final IntentFilter INTENT_FILTER = createIntentFilter();
    /**
     * Request code attached to the CALL_PHONE permission request in gotoPhoneCallPage.
     */
    private static final int REQUEST_PHONE_CALL = 1;

    /**
     * Header views are never assigned in this class; initHeader dereferences btnLeftHeader, so a
     * subclass must set it first.
     */
    protected AutoBgButton btnLeftHeader;
    protected AutoBgButton btnRightHeader;
    protected TextView lblTitleTop;
    protected TextView lblTitleBottom;

    protected LinearLayout layoutButtonRight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before initProgressDialog, which passes `self` to the dialog constructor.
        self = this;

        TAG = getClass().getSimpleName();

        // Paired with unRegisterBaseActivityReceiver in onDestroy; unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        registerBaseActivityReceiver();

        initProgressDialog();


        // Relax the StrictMode thread policy via reflection
        try
        {
            // StrictMode and ThreadPolicy are loaded by name, the static LAX field is read, and
            // setThreadPolicy is invoked with a null receiver because it is static; any reflection
            // failure is swallowed and leaves the policy unchanged.
            final Class<?> strictModeClass = Class.forName("android.os.StrictMode");
            final Class<?> threadPolicyClass = Class.forName("android.os.StrictMode$ThreadPolicy");
            final Object laxThreadPolicy = threadPolicyClass.getField("LAX").get(null);
            final Method method_setThreadPolicy = strictModeClass.getMethod("setThreadPolicy", threadPolicyClass);
            method_setThreadPolicy.invoke(null, laxThreadPolicy);
        }
        catch(final Exception e)
        {
        }

    }

    /**
     * Creates the dialog only if none exists but does not show it; if constructing it with this
     * activity throws, the parent activity is used as the context instead, and the dialog is made
     * non-cancelable so the back key cannot dismiss it.
     */
    private void initProgressDialog()
    {
        if (progressDialog == null)
        {
            try
            {
                progressDialog = new LemonProgressDialog(self);
            } catch (Exception e)
            {
                progressDialog = new LemonProgressDialog(self.getParent());
            }
            progressDialog.setCancelable(false);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

    }

    /**
     * Routes btnLeftHeader clicks to onClick; throws NullPointerException if the subclass has not
     * assigned the button.
     */
    public void initHeader()
    {
        btnLeftHeader.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unRegisterBaseActivityReceiver();

        // Only dismisses the dialog; unlike closeProgressDialog, the field is not cleared.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * After closeProgressDialog has nulled the field, a new dialog is built (this activity first,
     * the parent as fallback). An existing dialog is shown only if it is not already showing. If
     * anything else throws, the dialog is rebuilt with the opposite order: parent first, then this
     * activity.
     */
    public void showProgressDialog() {
        try {

            if (progressDialog == null) {
                try {
                    progressDialog = new LemonProgressDialog(self);
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                }
                catch (Exception innerEx)
                {
                    progressDialog = new LemonProgressDialog(self.getParent());
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                    innerEx.printStackTrace();
                }
            } else {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

        } catch (Exception e) {
            try
            {
                progressDialog = new LemonProgressDialog(self.getParent());
            } catch (Exception innerEx)
            {
                progressDialog = new LemonProgressDialog(self);
                innerEx.printStackTrace();
            }
            progressDialog.show();
            progressDialog.setCancelable(false);
            e.printStackTrace();
        }
    }

    /**
     * Dismisses, cancels and drops the dialog, so the next showProgressDialog builds a fresh one;
     * the null check makes repeated calls harmless.
     */
    public void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }

    }

    public void gotoActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);

        // overridePendingTransition applies only when called right after startActivity, so it must
        // stay directly after it.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left2);
    }

    public void gotoActivity(Context context, Class<?> cls, int flags) {
        Intent intent = new Intent(context, cls);
        // setFlags replaces every flag on the intent instead of adding to it.
        intent.setFlags(flags);
        startActivity(intent);

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left2);
    }

    public void gotoActivityForResult(Context context, Class<?> cls, int requestCode) {
        Intent intent = new Intent(context, cls);
        startActivityForResult(intent, requestCode);

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left2);
    }

    public void gotoActivity(Context context, Class<?> cls, Bundle data) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(data);
        startActivity(intent);

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left2);
    }

    /**
     * Unlike the other navigation helpers, this one sets no custom transition, so the default
     * animation plays.
     */
    public void gotoActivityForResult(Context context, Class<?> cls, Bundle data, int requestCode) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(data);
        startActivityForResult(intent, requestCode);
    }

    public void showToastMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * This int overload resolves a string resource and shows it with LENGTH_LONG, while the String
     * overload uses LENGTH_SHORT.
     */
    public void showToastMessage(int msg) {
        Toast.makeText(this, getString(msg), Toast.LENGTH_LONG).show();
    }

    public void showShortToastMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastMessage(String msg, int duration) {
        Toast.makeText(this, msg, duration).show();
    }

    public void showToastMessage(int msg, int duration) {
        // Toast.makeText treats the int as a string resource id.
        Toast.makeText(this, msg, duration).show();
    }

    public void showComingSoonMessage() {
        showToastMessage("Coming soon!");
    }

    public void gotoWebPage(String url) {
        if (!url.contains("http")) {
            url = "http://" + url;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    protected void gotoPhoneCallPage(String phoneNumber)
    {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNumber));
        // Without CALL_PHONE the method only asks for the permission and returns; the intent is
        // dropped, so placing the call takes another invocation after the grant.
        if (ContextCompat.checkSelfPermission(FSBaseActivity.this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
        {
            //Ask for permission
            ActivityCompat.requestPermissions(FSBaseActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);
        }
        else
        {
            //We have permission, so proceed with phone call
            startActivity(intent);
        }
    }

    /**
     * Create and return an {@link IntentFilter} that contains all the actions this activity needs to
     * listen for.
     */
    private static IntentFilter createIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FINISH_ALL_ACTIVITIES);
        intentFilter.addAction(CHANGE_LANGUAGE);
        return intentFilter;
    }

    /**
     * Register the receiver that listens for the finish-all and language-change broadcasts
     */
    protected void registerBaseActivityReceiver() {
        registerReceiver(baseActivityReceiver, INTENT_FILTER);
    }

    /**
     * Unregister the receiver
     */
    protected void unRegisterBaseActivityReceiver() {
        unregisterReceiver(baseActivityReceiver);
    }

    /**
     * Reaches every FSBaseActivity whose receiver is still registered, this one included, and each
     * of them finishes itself.
     */
    protected void closeAllActivities() {
        sendBroadcast(new Intent(FINISH_ALL_ACTIVITIES));
    }

    /**
     * This receiver is responsible for handle all the actions that the activity needs to listen to.
     */
    public class BaseActivityReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent data)
        {
            // The filter admits only the two actions, so getAction is non-null here; the two
            // checks run independently, one exact and one case-insensitive.
            if(data.getAction().equals(FINISH_ALL_ACTIVITIES))
            {
                // `self` is the enclosing activity, the same object as FSBaseActivity.this.
                self.finish();

            }

            if(data.getAction().equalsIgnoreCase(CHANGE_LANGUAGE))
            {
                onLanguageChange();
            }
        }
    }

    /**
     * Empty by default; it has no effect on a language-change broadcast unless overridden.
     */
    protected void onLanguageChange()
    {

    }

    @Override
    public void onClick(View v)
    {
        // Compares by identity; clicks on any other view do nothing here.
        if (v == btnLeftHeader)
        {
            onButtonLeftClick();
        }
    }

    /**
     * Closes the screen with the reverse slide animation; any exception from finishing or
     * animating is ignored.
     */
    public void onButtonLeftClick()
    {
        try
        {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
        catch (Exception e)
        {
            //Do nothing
        }
    }

    /**
     * Replaces default back handling without calling super: it finishes and plays the reverse
     * slide.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
