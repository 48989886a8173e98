/*
 * Drives the account screens end to end against the fake backend that AppTest supplies: login,
 * registration, forgot password, profile editing, password change and logout, Facebook sign-in,
 * and push registration and delivery. Tests move between screens with the inherited next, type,
 * click and waitForToast helpers. Results are checked in three places: the toasts shown, the
 * backend's stored user record, and the values the app saved in GlobalValue.prefs. launch and
 * signIn are the shared entry points. loaded and waitUntil poll, because some content arrives
 * after a screen is already set up.
 */
package com.norberix.monroe_rewards.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norberix.monroe_rewards.AppTest;
import com.norberix.monroe_rewards.GCMIntentService;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.GlobalValue;
import com.norberix.monroe_rewards.entity.Country;
import com.norberix.monroe_rewards.view.TabHomeActivity;
import com.norberix.monroe_rewards.view.activity.SplashActivity;
import com.norberix.monroe_rewards.view.activity.TestLoginFacebookActivity;
import com.norberix.monroe_rewards.view.activity.tabsetting.ForgotPasswordActivity;
import com.norberix.monroe_rewards.view.activity.tabsetting.LoginActivity;
import com.norberix.monroe_rewards.view.activity.tabsetting.ProfileActivity;
import com.norberix.monroe_rewards.view.activity.tabsetting.RegisterActivity;
import com.norberix.monroe_rewards.view.activity.tabsetting.SettingActivity;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java.util.concurrent.Callable;

/** The account jobs: login, register, forgot password, profile, Facebook sign-in, push. */
public class AccountJobsTest extends AppTest {

    /**
     * From the launcher: the splash hands over to the login screen. The camera is allowed, as
     * Settings asks for it on every resume.
     */
    static LoginActivity launch() {
        // Granted on the application before the splash starts, so every later screen sees the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // next follows the activity the splash started and returns it as a LoginActivity.
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);
    }

    /**
     * Launches, types both credentials and logs in, then returns the Settings screen that a
     * successful login opens.
     */
    static SettingActivity signIn(String username, String password) {
        LoginActivity login = launch();
        type(login, R.id.lbluserName, username);
        type(login, R.id.lblPassword, password);
        click(login, R.id.btnLogin);
        return next(login, SettingActivity.class);
    }

    /**
     * Returns the current text of the TextView with this id as a String, for equality checks.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the text view shows text, or the list or spinner has its adapter. */
    static void loaded(final Activity activity, final int id) {
        // A list or spinner counts as loaded as soon as it has an adapter, whatever its item
        // count; any other view is cast to TextView, so the id must name one of these kinds.
        waitUntil("view " + id + " filled", new Callable<Boolean>() {
            public Boolean call() {
                Object view = activity.findViewById(id);
                return view instanceof AdapterView ? ((AdapterView<?>) view).getAdapter() != null
                        : ((TextView) view).getText().length() > 0;
            }
        });
    }

    /**
     * Reads a value the app stored under its preference key; after logout the tests below expect
     * these keys to read as empty strings.
     */
    static String pref(String key) {
        return GlobalValue.prefs.getStringValue(key);
    }

    @Test
    public void loginChecksTheFieldsAndStoresTheProfile() throws Exception {
        LoginActivity login = launch();
        // A nine-digit user name is refused with the username message before the password is
        // looked at; the ten-digit one below passes that check.
        type(login, R.id.lbluserName, "555000000");
        click(login, R.id.btnLogin);
        waitForToast(login.getString(R.string.message_username));
        type(login, R.id.lbluserName, "5550000002");
        // A five-character password gets the length error; six characters reach the backend, which
        // refuses the wrong password.
        type(login, R.id.lblPassword, "secre");
        click(login, R.id.btnLogin);
        waitForToast(login.getString(R.string.message_password_error));
        type(login, R.id.lblPassword, "secret1");
        click(login, R.id.btnLogin);
        waitForToast("Wrong username or password");
        // A refused login must leave the user on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.lblPassword, "secret2");
        click(login, R.id.btnLogin);
        next(login, SettingActivity.class);
        // the password went in the request's body, in no URL
        assertNull(backend.query("/shop/login-shop.php"));
        // After a successful login, the token and the profile fields are stored with the backend
        // user's values.
        assertEquals(backend.user("5550000002").getString("token"), pref("PREF_SETTING_USER_ACCESS_TOKEN"));
        assertEquals("2", pref("PREF_SETTING_USER_ID"));
        assertEquals("Mike", pref("PREF_SETTING_USER_FIRST_NAME"));
        assertEquals("4 Station Lane", pref("PREF_SETTING_USER_ADDRESS"));
        assertEquals("560001", pref("PREF_SETTING_USER_BLILLING_POSTCODE"));
        assertEquals("Karnataka", pref("PREF_SETTING_USER_STATE"));
        assertEquals("mechanic", pref("PREF_SETTING_USER_TYPE"));

        // with a token stored, the login screen moves straight on
        next(launch(), SettingActivity.class);
    }

    @Test
    public void registerChecksEachFieldAndTheNewUserLogsIn() throws Exception {
        LoginActivity login = launch();
        click(login, R.id.btnRegister);
        RegisterActivity register = next(login, RegisterActivity.class);
        // The spinners on the register form are filled after the screen opens, so wait for them
        // before reading.
        loaded(register, R.id.refby);
        Spinner refby = (Spinner) register.findViewById(R.id.refby);
        Spinner state = (Spinner) register.findViewById(R.id.state);
        // Row 0 is a placeholder, and submitting with it still selected gives the ref-by error
        // below.
        assertEquals(Arrays.asList("Select Name", "Arjun Rao", "Priya Shah", "Tom Baker", "Referred By Dealer/Mechanic"),
                items(refby));
        assertEquals(11, state.getCount());
        // An empty submit reports the errors one at a time, in a fixed order: last name, first
        // name, referrer, city, user name, password; each is fixed before the next click.
        click(register, R.id.btnRegister);
        waitForToast(register.getString(R.string.message_lastname_required));
        type(register, R.id.lblLastname, "Noor");
        click(register, R.id.btnRegister);
        waitForToast(register.getString(R.string.message_firstname_required));
        type(register, R.id.lblfistName, "Nora");
        click(register, R.id.btnRegister);
        waitForToast(register.getString(R.string.message_ref_by));
        // Row 2 is Priya Shah in the list above, and the state at row 4 is sent as Maharashtra,
        // per the billing_state assertion.
        refby.setSelection(2);
        state.setSelection(4);
        click(register, R.id.btnRegister);
        waitForToast(register.getString(R.string.message_city));
        type(register, R.id.lblCity, "Pune");
        type(register, R.id.lbluserName, "555000009");
        click(register, R.id.btnRegister);
        waitForToast(register.getString(R.string.message_username));
        type(register, R.id.lbluserName, "5550000009");
        type(register, R.id.lblPassword, "nora1");
        click(register, R.id.btnRegister);
        waitForToast(register.getString(R.string.message_password_error));
        type(register, R.id.lblPassword, "nora12");
        // Chooses the dealer type, which the backend then stores as type "dealer".
        click(register, R.id.dealer);
        click(register, R.id.btnRegister);

        login = next(register, LoginActivity.class);
        JSONObject user = backend.user("5550000009");
        // built from the user name as it stood at the last click
        assertEquals("5550000009@mail.example", user.getString("email"));
        assertEquals("Maharashtra", user.getString("billing_state"));
        assertEquals("Priya Shah", user.getString("refby"));
        assertEquals("Pune", user.getString("billing_city"));
        assertEquals("dealer", user.getString("type"));
        type(login, R.id.lbluserName, "5550000009");
        type(login, R.id.lblPassword, "nora12");
        click(login, R.id.btnLogin);
        next(login, SettingActivity.class);
        assertEquals("Nora", pref("PREF_SETTING_USER_FIRST_NAME"));
    }

    /**
     * Copies an adapter view's rows in order, so a spinner can be compared with a plain list.
     */
    static List<Object> items(AdapterView<?> view) {
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < view.getCount(); i++) {
            items.add(view.getItemAtPosition(i));
        }
        return items;
    }

    @Test
    public void forgotPasswordSendsTheEmail() throws Exception {
        LoginActivity login = launch();
        click(login, R.id.lblForgotPass);
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        // An address no user has gets the error toast; a known address gets the success toast and
        // marks that user on the backend.
        type(forgot, R.id.editText, "nobody@mail.example");
        click(forgot, R.id.submit_fp);
        waitForToast(forgot.getString(R.string.errortitleForgotpass));
        type(forgot, R.id.editText, "mike.mechanic@mail.example");
        click(forgot, R.id.submit_fp);
        waitForToast(forgot.getString(R.string.successtitleForgotpass));
        assertTrue(backend.user("5550000002").has("password_reset_requested"));
    }

    @Test
    public void profileShowsTheStoredProfileAndUpdatesIt() throws Exception {
        // Signs in first, so the profile screen has stored values to show.
        SettingActivity setting = signIn("5550000002", "secret2");
        click(setting, R.id.layoutLogin);
        ProfileActivity profile = next(setting, ProfileActivity.class);
        assertEquals("Mike", text(profile, R.id.displayname));
        assertEquals("4 Station Lane", text(profile, R.id.lblAddress));
        assertEquals("560001", text(profile, R.id.lblPostCode));
        assertEquals("Karnataka", text(profile, R.id.lblState));
        // The country spinners fill after the screen opens; the billing spinner then selects the
        // stored country, India.
        loaded(profile, R.id.spCountry_Billing);
        Spinner billing = (Spinner) profile.findViewById(R.id.spCountry_Billing);
        assertEquals("India", ((Country) billing.getSelectedItem()).getName());
        assertEquals(5, ((Spinner) profile.findViewById(R.id.spCountry)).getCount());

        // The phone number is checked with the same ten-digit rule as the user name, so it shows
        // the username message.
        type(profile, R.id.lblphone, "555000002");
        click(profile, R.id.btnUpdate);
        waitForToast(profile.getString(R.string.message_username));
        type(profile, R.id.lblphone, "5550000022");
        type(profile, R.id.lblCity, "Mysuru");
        // Row 3 is stored as United Kingdom, both on the backend and in the preferences, after the
        // update.
        billing.setSelection(3);
        click(profile, R.id.btnUpdate);
        waitForToast(profile.getString(R.string.ChangeprofileSuccess));
        JSONObject user = backend.user("5550000002");
        assertEquals("United Kingdom", user.getString("billing_country"));
        assertEquals("Mysuru", user.getString("billing_city"));
        assertEquals("5550000022", user.getString("phone"));
        assertEquals("United Kingdom", pref("PREF_SETTING_USER_BLILLING_COUNTRY"));
        assertEquals("Mysuru", pref("PREF_SETTING_USER_BLILLING_CITY"));
    }

    @Test
    public void passwordChangeThenLogout() throws Exception {
        SettingActivity setting = signIn("5550000002", "secret2");
        click(setting, R.id.layoutLogin);
        ProfileActivity profile = next(setting, ProfileActivity.class);
        click(profile, R.id.btnChangePass);
        // A password change is checked in this order: all fields filled, new and retyped passwords
        // equal, current password correct; each toast appears only once the earlier checks pass.
        waitForToast(profile.getString(R.string.Validate));
        type(profile, R.id.lblCurrentPassword, "secret1");
        type(profile, R.id.lblNewPassword, "fresh22");
        type(profile, R.id.lblRetypePassword, "fresh23");
        click(profile, R.id.btnChangePass);
        waitForToast(profile.getString(R.string.ValidatePass));
        type(profile, R.id.lblRetypePassword, "fresh22");
        click(profile, R.id.btnChangePass);
        waitForToast(profile.getString(R.string.ValidateChangepass));
        type(profile, R.id.lblCurrentPassword, "secret2");
        click(profile, R.id.btnChangePass);
        waitForToast(profile.getString(R.string.ValidateChangepassSuccess));
        // After a successful change the new-password field is cleared.
        assertEquals("", text(profile, R.id.lblNewPassword));

        // The right-hand control logs out: it shows a toast, clears the stored token and name, and
        // opens the login screen.
        click(profile, R.id.lblControlRight);
        assertEquals("You have been successfully logged out", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref("PREF_SETTING_USER_ACCESS_TOKEN"));
        assertEquals("", pref("PREF_SETTING_USER_FIRST_NAME"));
        LoginActivity login = next(profile, LoginActivity.class);
        type(login, R.id.lbluserName, "5550000002");
        type(login, R.id.lblPassword, "secret2");
        click(login, R.id.btnLogin);
        // The old password now fails and the new one works, which shows that the change reached
        // the backend.
        waitForToast("Wrong username or password");
        type(login, R.id.lblPassword, "fresh22");
        click(login, R.id.btnLogin);
        next(login, SettingActivity.class);
    }

    @Test
    public void facebookSignInShowsItsErrorAndCloses() {
        LoginActivity login = launch();
        // This sign-in screen shows its error at once and finishes only after a delay; three
        // seconds of looper time reaches it.
        click(login, R.id.btnLoginFace);
        TestLoginFacebookActivity facebook = next(login, TestLoginFacebookActivity.class);
        assertEquals("Authenticate by facebook error. Please try again!", ShadowToast.getTextOfLatestToast());
        assertFalse(facebook.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(facebook.isFinishing());
        // The failed sign-in stored no token.
        assertEquals("", pref("PREF_SETTING_USER_ACCESS_TOKEN"));
    }

    @Test
    public void pushRegistersTheDeviceAndNotifies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launch();
        // The launch just made, with the network up, showed no toast, so the later network error
        // can be told apart.
        assertEquals(0, ShadowToast.shownToastCount());
        // Hands the registration intent straight to the service; the device id reaches the backend
        // off the test thread, so the test polls until one device is stored.
        Robolectric.buildIntentService(GCMIntentService.class, new Intent("com.google.android.c2dm.intent.REGISTRATION")
                .putExtra("registration_id", "device-42")).create().handleIntent();
        waitUntil("device registered", new Callable<Boolean>() {
            public Boolean call() {
                return backend.devices().length() == 1;
            }
        });
        JSONObject device = backend.devices().getJSONObject(0);
        assertEquals("device-42", device.getString("gcm_id"));
        assertEquals("1", device.getString("status"));

        // A RECEIVE intent with a message posts exactly one notification, whose text is the
        // message and whose tap opens TabHomeActivity.
        Robolectric.buildIntentService(GCMIntentService.class, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "Double points today")).create().handleIntent();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Double points today", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        // The PendingIntent's saved intent is the one a tap on the notification would launch.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(TabHomeActivity.class.getName(), open.getComponent().getClassName());

        // without a network the splash says so and registers nothing, and still moves on
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
    }
}
