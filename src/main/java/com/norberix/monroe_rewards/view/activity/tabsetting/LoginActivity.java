/*
 * Signs the user in and keeps their profile in preferences. Creation stores fresh preference
 * wrappers in GlobalValue, binds the views and wires the controls. Every onResume then sends a
 * user who already has a stored access token straight to SettingActivity. The login button
 * validates both fields with StringUtil and calls ModelManager.login. On success it copies the
 * parsed Profile into GlobalValue.prefs under fixed PREF_SETTING_ keys, whose access token the
 * history screens read, before moving to SettingActivity. Other controls open registration, the
 * forgot-password screen or the Facebook sign-in test screen, or reveal the password.
 */
package com.norberix.monroe_rewards.view.activity.tabsetting;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.FruitySharedPreferences;
import com.norberix.monroe_rewards.config.GlobalValue;
import com.norberix.monroe_rewards.config.SharedPref;
import com.norberix.monroe_rewards.entity.Profile;
import com.norberix.monroe_rewards.modelmanager.ModelManager;
import com.norberix.monroe_rewards.modelmanager.ModelManagerListener;
import com.norberix.monroe_rewards.view.BaseActivity;
import com.norberix.monroe_rewards.view.activity.TestLoginFacebookActivity;
import com.norberix.monroe_rewards.view.utility.StringUtil;
import com.norberix.monroe_rewards.view.utility.StringUtility;
import com.norberix.monroe_rewards.view.widget.AutoBgButton;
import com.norberix.monroe_rewards.volley.ParserUtility;

public class LoginActivity extends BaseActivity {

    private EditText main_usernameEdit;
    private EditText main_passwordEdit;
    private Button btnLogin;
    private Button btnRegister;
    private AutoBgButton btnLoginFace;
    private TextView lblShowPass;
    private TextView lblForgotPass;

    @Override
    protected int getContentViewID() {
        return R.layout.layout_login;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // onResume reads the access token through this wrapper, so it must be assigned before the
        // first resume.
        GlobalValue.prefs = new FruitySharedPreferences(this);
        GlobalValue.pref = new SharedPref(this);
        initUI();
        lblTitleScreen.setText(getText(R.string.titleLogin));
        btnControlRight.setVisibility(View.INVISIBLE);
        btnControlLeft.setVisibility(View.INVISIBLE);
        // Runs after initUI, because every listener it sets is attached to a view that initUI
        // looked up.
        initControl();

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Already logged in: go straight to the settings screen
        String accessToken = GlobalValue.prefs.getStringValue("PREF_SETTING_USER_ACCESS_TOKEN");
        // An empty token means signed out, so the form stays. Any non-empty value skips the form
        // without checking it with the server.
        if(!"".equals(accessToken)) gotoActivityInGroup(
                LoginActivity.this,
                SettingActivity.class,
                new String[] { "setting" },
                new String[] { "setting" });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initUI() {

        main_usernameEdit = (EditText) findViewById(R.id.lbluserName);
        main_passwordEdit = (EditText) findViewById(R.id.lblPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        lblForgotPass = (TextView) findViewById(R.id.lblForgotPass);
        lblShowPass = (TextView) findViewById(R.id.lblShowPass);
        btnLoginFace = (AutoBgButton) findViewById(R.id.btnLoginFace);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back on the login screen returns to the home screen
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);
            // Finishing after launching home removes this activity, so it does not wait underneath
            // the home screen.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resolves the string resource and shows it as a long toast centered on screen; used for
     * validation and server messages.
     */
    private void showToast(int message) {
        Toast toast = Toast.makeText(self, getString(message),
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void initControl() {

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation stops at the first failing field, so only one message shows, and the
                // username is checked before the password.
                if (!StringUtil.isGoodUsernameField(main_usernameEdit.getText())) {
                    showToast(R.string.message_username);
                    return;
                }
                if (!StringUtil.isGoodField(main_passwordEdit.getText())) {
                    showToast(R.string.message_password_error);
                    return;
                }

                // Both fields are read again at request time and sent as plain strings.
                ModelManager.login(LoginActivity.this,
                        main_usernameEdit.getText().toString(), main_passwordEdit.getText().toString(),
                        new ModelManagerListener() {
                            @Override
                            public void OnSuccess(String json) {

                                // Every stored value comes from the parsed Profile except
                                // PREF_SETTING_USERNAME, which is the text typed in the username
                                // field. PREF_SETTING_USER_ID holds the profile's username
                                // instead.
                                Profile p = ParserUtility.parsetoken(json);
                                // This is the key that onResume and the history screens compare
                                // against empty to decide whether the user is signed in.
                                GlobalValue.prefs.putStringValue("PREF_SETTING_USER_ACCESS_TOKEN", p.getToken());
                                GlobalValue.prefs.putStringValue("PREF_SETTING_USER_ID", p.getUsername());
                                GlobalValue.prefs.putStringValue("PREF_SETTING_USER_EMAIL", p.getEmail());
                                GlobalValue.prefs.putStringValue("PREF_SETTING_USER_PHONE", p.getPhone());
                                GlobalValue.prefs.putStringValue("PREF_SETTING_USER_ADDRESS", p.getAddress());
                                GlobalValue.prefs.putStringValue("PREF_SETTING_USER_LAST_NAME", p.getLastName());
                                GlobalValue.prefs.putStringValue("PREF_SETTING_USER_FIRST_NAME", p.getFirstName());
                                GlobalValue.prefs.putStringValue("PREF_SETTING_USERNAME", main_usernameEdit.getText().toString());
                                GlobalValue.prefs.putStringValue("PREF_SETTING_USER_BLILLING_COUNTRY", p.getCountry());
                                GlobalValue.prefs.putStringValue("PREF_SETTING_USER_BLILLING_COMPANY", p.getBilling_company());
                                GlobalValue.prefs.putStringValue("PREF_SETTING_USER_BLILLING_CITY", p.getBilling_city());
                                GlobalValue.prefs.putStringValue("PREF_SETTING_USER_BLILLING_POSTCODE", p.getBilling_postcode());
                                GlobalValue.prefs.putStringValue("PREF_SETTING_USER_STATE", p.getBilling_state());

                                GlobalValue.prefs.putStringValue("PREF_SETTING_USER_TYPE", p.getType());

                                // Navigation happens only after all preferences are written, so
                                // the profile is fully stored before SettingActivity opens.
                                gotoActivityInGroup(
                                        LoginActivity.this,
                                        SettingActivity.class,
                                        new String[] { "login" },
                                        new String[] { "login" });
                            }

                            @Override
                            public void onWSError() {
                                // The no-argument error shows a generic server message rather than
                                // any text from the response.
                                showToast(R.string.message_server_error);
                            }

                            @Override
                            public void onWSError(String error) {
                                // An error that ParserUtility.parseError cannot turn into a
                                // message (null) is dropped without a toast.
                                String msg = ParserUtility.parseError(error);
                                if (msg != null) {
                                    Toast toast = Toast.makeText(
                                            LoginActivity.this, msg, Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();

                                }
                            }
                        });
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the group navigation with "Register" under the key "Register", unlike the
                // forgot-password and Facebook buttons, which call startActivity directly.
                gotoActivityInGroup(LoginActivity.this, RegisterActivity.class,
                        new String[] { "Register" }, new String[] { "Register" });

            }
        });
        lblShowPass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switches the field to visible-password input. Tapping again sets the same type,
                // so this class offers no way to hide the text again.
                main_passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

            }
        });
        lblForgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ForgotPasswordActivity as a plain activity, whose own Back handling
                // returns to this screen through the group navigation.
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            }
        });
        btnLoginFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, TestLoginFacebookActivity.class));
            }
        });
    }

    /**
     * Builds an inline forgot-password prompt. OK sends the entered email through
     * ModelManager.sendForgotpass with the same success and error toasts as
     * ForgotPasswordActivity, and Cancel dismisses the dialog.
     */
    public void dialog() {

        final EditText input = new EditText(this);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Forgot password").setMessage("Please enter your email:").setView(input)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // An empty email closes the dialog without a request or any message.
                        if (StringUtility.isEmpty(input.getText().toString())) return;
                        ModelManager.sendForgotpass(LoginActivity.this,
                                input.getText().toString(),
                                new ModelManagerListener() {
                                    @Override
                                    public void OnSuccess(String response) {

                                        Toast toast = Toast.makeText(LoginActivity.this,
                                                R.string.successtitleForgotpass, Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }

                                    @Override
                                    public void onWSError() {
                                        Toast toast = Toast.makeText(LoginActivity.this,
                                                R.string.errortitleForgotpass, Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }

                                    @Override
                                    public void onWSError(String error) {

                                    }

                                });
                    }

                }).setNegativeButton(R.string.btn_Cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
        // A system alert window needs its permission; without it the dialog stays on this screen.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED)
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // The window type is settled before show, because it cannot be changed once the window has
        // been added.
        dialog.show();
    }

}
