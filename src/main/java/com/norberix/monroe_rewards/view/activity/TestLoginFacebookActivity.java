/*
 * Runs a Facebook sign-in as soon as the activity is created, then trades the result with the
 * app's own login service and stores the user details it returns. onCreate initializes the SDK
 * before loginFacebook registers a callback on a fresh CallbackManager and starts the login.
 * onActivityResult forwards the login screen's result into that manager, which is what fires the
 * callback. On success the Facebook token goes to ModelManager.getFacebookInfo, and when that
 * succeeds processAfterAuthenFacebookAccount sends the stored Facebook fields to the login
 * service. Cancel, the handled errors and the final success all close the activity, either at once
 * or after a three-second toast.
 */
package com.norberix.monroe_rewards.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.norberix.monroe_rewards.config.GlobalValue;
import com.norberix.monroe_rewards.entity.Profile;
import com.norberix.monroe_rewards.modelmanager.ModelManager;
import com.norberix.monroe_rewards.modelmanager.ModelManagerListener;
import com.norberix.monroe_rewards.view.utility.DebugLog;
import com.norberix.monroe_rewards.volley.ParserUtility;

import java.util.Arrays;

public class TestLoginFacebookActivity extends Activity {
	/**
	 * Assigned in loginFacebook and dereferenced in onActivityResult, so loginFacebook must run
	 * first, as onCreate ensures.
	 */
	CallbackManager callbackManager;
	private Profile profile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before loginFacebook, which uses AccessToken and LoginManager.
		FacebookSdk.sdkInitialize(getApplicationContext());
		profile = new Profile();
		loginFacebook();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		callbackManager.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void loginFacebook() {
		// Only logs whether a cached token exists; the login below starts either way.
		if (AccessToken.getCurrentAccessToken() != null) {
			DebugLog.e("", "Current Token: present");
		} else {
			DebugLog.e("", "Current Token: null");
		}
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

			@Override
			public void onSuccess(LoginResult loginResult) {

				// Final so the nested listener can pass it on to
				// processAfterAuthenFacebookAccount.
				final String accessToken = loginResult.getAccessToken().getToken();
				DebugLog.e("", "Facebook Accesss Token received");

				ModelManager.getFacebookInfo(TestLoginFacebookActivity.this, accessToken, new ModelManagerListener() {

					@Override
					public void onWSError(String error) {

					}

					@Override
					public void onWSError() {
						DebugLog.e("", "getFacebookInfo : error");
						Toast toast = Toast.makeText(TestLoginFacebookActivity.this, "Authenticate by facebook error !", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						// Waits 3000 ms before finishing so the long toast stays visible before
						// the activity closes.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						}, 3000);
					}//error

					@Override
					public void OnSuccess(String data) {
						DebugLog.e("", "getFacebookInfo : success");
						processAfterAuthenFacebookAccount(accessToken);
					}
				});
			}//success

			@Override
			public void onCancel() {
				DebugLog.e("", "Facebook Login cancel");
				finish();
			}

			@Override
			public void onError(FacebookException exception) {
				DebugLog.e("", "Facebook Login error");
				Toast toast = Toast.makeText(TestLoginFacebookActivity.this, "Authenticate by facebook error. Please try again!", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 3000);
			}
		});
		// SSO_WITH_FALLBACK tries the installed Facebook app first and falls back to a web login
		// dialog.
		LoginManager.getInstance().setLoginBehavior(LoginBehavior.SSO_WITH_FALLBACK);
		// Asks for the public_profile and email read permissions; the outcome arrives through
		// onActivityResult and then the callback registered above.
		LoginManager.getInstance().logInWithReadPermissions(TestLoginFacebookActivity.this, Arrays.asList("public_profile", "email"));
	}

	/**
	 * Reads the Facebook id, email, last name and first name from GlobalValue.pref under fixed
	 * keys and passes them with an empty fifth argument, so those keys must already be filled when
	 * this runs.
	 */
	public void processAfterAuthenFacebookAccount(String accessToken) {
		//Status 2: authen ok get info
		GlobalValue.pref.setFBLoginStep2();

		ModelManager.sendLoginFace(this, "YOUR_LOGIN_API_KEY", GlobalValue.pref.getStringValue("FACEBOOK_ID"),
				                   GlobalValue.pref.getStringValue("FACEBOOK_EMAIL"), "", GlobalValue.pref.getStringValue("FACEBOOK_LAST_NAME"), GlobalValue.pref.getStringValue("FACEBOOK_FIRST_NAME"),new ModelManagerListener() {
					@Override
					public void onWSError(String error) {

					}

					@Override
					public void onWSError() {
						Toast.makeText(TestLoginFacebookActivity.this, "Facebook account can not login!", Toast.LENGTH_LONG).show();
						finish();

					}//error

					@Override
					public void OnSuccess(String data) {


						// The parsed profile replaces the field, and its token, username, email,
						// phone, names and country are written to GlobalValue.prefs; the username
						// is stored as the user id, and a non-empty token is what CartActivity
						// treats as being logged in.
						profile = ParserUtility.parsetokenFacebook(data);
						GlobalValue.prefs.putStringValue("PREF_SETTING_USER_ACCESS_TOKEN", profile.getToken());
						GlobalValue.prefs.putStringValue("PREF_SETTING_USER_ID", profile.getUsername());
						GlobalValue.prefs.putStringValue("PREF_SETTING_USER_EMAIL", profile.getEmail());
						GlobalValue.prefs.putStringValue("PREF_SETTING_USER_PHONE", profile.getPhone());
						GlobalValue.prefs.putStringValue("PREF_SETTING_USER_LAST_NAME", profile.getLastName());
						GlobalValue.prefs.putStringValue("PREF_SETTING_USER_FIRST_NAME", profile.getFirstName());
						GlobalValue.prefs.putStringValue("PREF_SETTING_USER_COUNTRY", profile.getCountry());
						finish();
					}

				}
		);

	}
}
