/*
 * Shows the signed-in user's profile, loaded from the values stored in GlobalValue.prefs, and lets
 * the user change their password, send profile edits or log out. onAfterCreate styles the header,
 * then initUI binds the views and fills them from prefs, initControl attaches the listeners, and
 * initSpinnerCountriesList fetches the country list and preselects the stored countries. The
 * billing spinner's listener keeps the chosen country name in spiner_select1. The profile update
 * sends that name, and on success writes it and the edited fields back to prefs, so the next visit
 * shows them. The password change and logout work only through prefs and ModelManager, not through
 * the spinners.
 */
package com.norberix.monroe_rewards.view.activity.tabsetting;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.GlobalValue;
import com.norberix.monroe_rewards.entity.Country;
import com.norberix.monroe_rewards.modelmanager.ModelManager;
import com.norberix.monroe_rewards.modelmanager.ModelManagerListener;
import com.norberix.monroe_rewards.view.BaseActivity;
import com.norberix.monroe_rewards.view.adapter.CountryAdapter;
import com.norberix.monroe_rewards.view.utility.StringUtil;
import com.norberix.monroe_rewards.view.utility.StringUtility;
import com.norberix.monroe_rewards.volley.ParserUtility;

import java.util.List;

/**
 * Profile screen: shows and updates the user's profile.
 */
public class ProfileActivity extends BaseActivity {
    TextView lblShowPass,displayname;
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE =21;

    private EditText lblLastname, lblEmail, lblAddress, lblCurrentPass, lblNewPassword, lblfistName, lblphone, lblRetypePassword, lblState, lblCompany, lblCity, lblPostCode, lblCountry;
    private Button btnUpdate, btnChangePass;
    private Spinner spShippingCountry, spCountry_Billing;
    /**
     * A single adapter instance backs both country spinners, so the two always list the same
     * countries in the same order.
     */
    private CountryAdapter adapterCountries;
    /**
     * Filled by the country-list response; setDataToCountriesSpinner reads names from this field
     * when matching stored countries.
     */
    private List<Country> arrCountries;


    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        lblTitleScreen.setText(getText(R.string.titleProfile));
        btnControlLeft.setBackgroundResource(R.drawable.back_btn);
        btnControlRight.setVisibility(View.GONE);
        lblControlRight.setText(getString(R.string.lbl_logout));
        lblControlRight.setTextColor(Color.BLACK);
        lblControlRight.setBackgroundColor(getResources().getColor(R.color.primary));
        lblControlRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small));
        lblControlRight.setPadding(0, 0, 30, 0);
        initUI();
        initControl();
        initSpinnerCountriesList();

    }

    @Override
    protected void onButtonControlLeftClick() {
        // The left header control returns to SettingActivity, passing the same one-element key and
        // value arrays that the back key uses.
        gotoActivityInGroup(ProfileActivity.this, SettingActivity.class, new String[]{"login"}, new String[]{"login"});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is routed to SettingActivity like the header control. Returning
        // true consumes the event, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoActivityInGroup(ProfileActivity.this, SettingActivity.class, new String[]{"login"}, new String[]{"login"});
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Looks up every input view, then fills the text fields from prefs. The header name and the
     * first-name field both read the first-name key. The country spinners are not filled here;
     * they wait for the server list.
     */
    private void initUI() {
        spShippingCountry = (Spinner) findViewById(R.id.spCountry);
        spCountry_Billing = (Spinner) findViewById(R.id.spCountry_Billing);
        lblLastname = (EditText) findViewById(R.id.lblLastname);
        lblEmail = (EditText) findViewById(R.id.lblEmail);
        lblAddress = (EditText) findViewById(R.id.lblAddress);
        lblCurrentPass = (EditText) findViewById(R.id.lblCurrentPassword);
        lblNewPassword = (EditText) findViewById(R.id.lblNewPassword);
        lblfistName = (EditText) findViewById(R.id.lblfistName);
        lblphone = (EditText) findViewById(R.id.lblphone);
        btnUpdate = (Button) findViewById(R.id.btnUpdate);
        btnChangePass = (Button) findViewById(R.id.btnChangePass);
        lblRetypePassword = (EditText) findViewById(R.id.lblRetypePassword);
        lblState = (EditText) findViewById(R.id.lblState);
        lblCompany = (EditText) findViewById(R.id.lblCompany);
        lblCity = (EditText) findViewById(R.id.lblCity);
        lblPostCode = (EditText) findViewById(R.id.lblPostCode);
        displayname = (TextView) findViewById(R.id.displayname);
        lblShowPass = (TextView) findViewById(R.id.lblShowPass);


        // Without a prefs object the fields keep whatever text the layout gives them.
        if (GlobalValue.prefs != null) {
            displayname.setText(GlobalValue.prefs.getStringValue("PREF_SETTING_USER_FIRST_NAME"));
            lblLastname.setText(GlobalValue.prefs.getStringValue("PREF_SETTING_USER_LAST_NAME"));
            lblfistName.setText(GlobalValue.prefs.getStringValue("PREF_SETTING_USER_FIRST_NAME"));
            lblEmail.setText(GlobalValue.prefs.getStringValue("PREF_SETTING_USER_EMAIL"));
            lblAddress.setText(GlobalValue.prefs.getStringValue("PREF_SETTING_USER_ADDRESS"));
            lblphone.setText(GlobalValue.prefs.getStringValue("PREF_SETTING_USER_PHONE"));
            lblState.setText(GlobalValue.prefs.getStringValue("PREF_SETTING_USER_STATE"));
            lblPostCode.setText(GlobalValue.prefs.getStringValue("PREF_SETTING_USER_BLILLING_POSTCODE"));
            lblCompany.setText(GlobalValue.prefs.getStringValue("PREF_SETTING_USER_BLILLING_COMPANY"));
            lblCity.setText(GlobalValue.prefs.getStringValue("PREF_SETTING_USER_BLILLING_CITY"));
        }

    }

    private void initSpinnerCountriesList() {
        // The list is loaded asynchronously. Only the no-argument error shows a toast; the coded
        // error callback does nothing, so the spinners stay without an adapter.
        ModelManager.getListCountry(ProfileActivity.this, new ModelManagerListener() {
            @Override
            public void onWSError() {
                Toast.makeText(getApplicationContext(), getString(R.string.message_server_error),
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void OnSuccess(String response) {
                arrCountries = ParserUtility.parseListCountry(response);
                setDataToCountriesSpinner(arrCountries);
            }

            @Override
            public void onWSError(String code) {

            }
        });
    }

    @Override
    protected int getContentViewID() {
        return R.layout.layout_profile;
    }

    private void setDataToCountriesSpinner(List<Country> arrCountries) {
        // The same adapter is used for both spinners, so one index i picks the same country in
        // either spinner.
        adapterCountries = new CountryAdapter(ProfileActivity.this, R.id.spSize, arrCountries);
        spShippingCountry.setAdapter(adapterCountries);
        spCountry_Billing.setAdapter(adapterCountries);
        // Preselection only happens when there is at least one country and prefs exist. Otherwise
        // each spinner keeps its default first position.
        if (adapterCountries.getCount() > 0 && GlobalValue.prefs != null) {
            String countryShipping = GlobalValue.prefs.getStringValue("PREF_SETTING_USER_SHIPPING_COUNTRY");
            String countryBilling = GlobalValue.prefs.getStringValue("PREF_SETTING_USER_BLILLING_COUNTRY");
            Country country = null;
            boolean isFoundCountryShipping = false;
            boolean isFoundCountryBilling = false;
            // The stored shipping and billing names are compared in a linear scan against
            // Country.getName(), and the scan ends early once both are found. Example: countries
            // [A, B, C], shipping "B", billing "A": i=0 selects billing 0, i=1 selects shipping 1,
            // and at i=2 both flags are set, so the method returns. A name that matches no country
            // leaves that spinner unchanged.
            for (int i = 0; i < this.arrCountries.size(); i++) {
                if (isFoundCountryBilling && isFoundCountryShipping) {
                    return;
                }
                country = this.arrCountries.get(i);
                // The two checks are independent, so a single country can satisfy both in the same
                // pass when shipping and billing are equal.
                if (!isFoundCountryShipping && countryShipping.equals(country.getName())) {
                    spShippingCountry.setSelection(i);
                    isFoundCountryShipping = true;
                }

                if (!isFoundCountryBilling && countryBilling.equals(country.getName())) {
                    spCountry_Billing.setSelection(i);
                    isFoundCountryBilling = true;
                }
            }
        }
    }

    private void initControl() {


        // Call server for changing password.
        btnChangePass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three password fields must be non-empty. The new and retyped passwords must
                // then match exactly through String.equals, with no trimming here, before any
                // request is sent.
                if (StringUtility.isEmpty(lblCurrentPass) || StringUtility.isEmpty(lblNewPassword) || StringUtility.isEmpty(lblRetypePassword)) {
                    Toast toast = Toast.makeText(ProfileActivity.this, R.string.Validate, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    if (lblNewPassword.getText().toString().equals(lblRetypePassword.getText().toString())) {

                        // The account is identified by the user name stored in prefs, not by any
                        // field on this screen.
                        ModelManager.sendChangePass(ProfileActivity.this, GlobalValue.prefs.getStringValue("PREF_SETTING_USERNAME"), lblCurrentPass.getText().toString(), lblNewPassword.getText().toString(), new ModelManagerListener() {
                            @Override
                            public void onWSError() {
                                Toast toast = Toast.makeText(ProfileActivity.this, R.string.ValidateChangepass, Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }

                            @Override
                            public void OnSuccess(String response) {
                                Toast toast = Toast.makeText(ProfileActivity.this, R.string.ValidateChangepassSuccess, Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                // A successful change blanks all three password fields, so a
                                // repeated click fails the empty check until new values are typed.
                                lblCurrentPass.setText("");
                                lblNewPassword.setText("");
                                lblRetypePassword.setText("");
                            }

                            @Override
                            public void onWSError(String code) {

                            }
                        });
                    } else {

                        Toast toast = Toast.makeText(ProfileActivity.this, R.string.ValidatePass, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }
        });

        // show password
        lblShowPass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields switch to visible-password text. Nothing in this class sets
                // them back to hidden, so further clicks leave them visible.
                lblCurrentPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                lblRetypePassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                lblNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
        });

        // the chosen billing country
        spCountry_Billing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the name of the chosen billing Country. The profile update sends this name
                // and saves it under the billing-country key. The shipping spinner has no
                // listener, and its choice is not read by this class.
                spiner_select1 = ((Country) parent.getItemAtPosition(position)).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //logout from control panel
        lblControlRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out blanks the token, id, email, phone, both names and the user name in
                // prefs. The address, state and billing keys keep their stored values.
                Toast.makeText(getApplicationContext(), "You have been successfully logged out", Toast.LENGTH_LONG).show();
                GlobalValue.prefs.putStringValue("PREF_SETTING_USER_ACCESS_TOKEN", "");
                GlobalValue.prefs.putStringValue("PREF_SETTING_USER_ID", "");
                GlobalValue.prefs.putStringValue("PREF_SETTING_USER_EMAIL", "");
                GlobalValue.prefs.putStringValue("PREF_SETTING_USER_PHONE", "");
                GlobalValue.prefs.putStringValue("PREF_SETTING_USER_LAST_NAME", "");
                GlobalValue.prefs.putStringValue("PREF_SETTING_USER_FIRST_NAME", "");
                GlobalValue.prefs.putStringValue("PREF_SETTING_USERNAME", "");

                // The extra logout through LoginManager only runs when the flag read through
                // GlobalValue.pref is set, and the flag is cleared first.
                if (GlobalValue.pref.getFBLoginStep2()) {
                    GlobalValue.pref.setFBLoginStep2(false);
                    LoginManager.getInstance().logOut();
                }
                // Opens LoginActivity without finishing this activity.
                Intent i= new Intent(ProfileActivity.this, LoginActivity.class);
                startActivity(i);
            }
        });

        // Update Change
        btnUpdate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token defaults to "", so a missing prefs object leads to the "try after
                // sometime" toast instead of a request.
                String accessToken = "";
                if (GlobalValue.prefs != null) {
                    accessToken = GlobalValue.prefs.getStringValue("PREF_SETTING_USER_ACCESS_TOKEN");
                }

                // The phone text is checked with StringUtil's user-name rule, and a failure shows
                // the user-name message.
                if (!StringUtil.isGoodUsernameField(lblphone.getText())) {
                    showToast(R.string.message_username);
                } else {
                    if (!"".equals(accessToken)) {
                        // The profile fields are sent with spiner_select1 as the country. That
                        // value is null until the billing spinner has reported a selection.
                        ModelManager.sendChangeProfile(ProfileActivity.this, accessToken, lblEmail.getText().toString(), lblAddress.getText().toString(), lblLastname.getText().toString(),
                                lblfistName.getText().toString(), lblphone.getText().toString(),spiner_select1,lblCity.getText().toString(),lblPostCode.getText().toString(),lblState.getText().toString(),lblCompany.getText().toString(),
                                new ModelManagerListener() {
                                    @Override
                                    public void onWSError() {
                                        Toast toast = Toast.makeText(ProfileActivity.this, R.string.Changeprofilerror, Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }

                                    @Override
                                    public void OnSuccess(String response) {
                                        // The fields are read again when the response arrives, so
                                        // edits made while the request was in flight are the ones
                                        // stored. The state value is written under both the state
                                        // key and the billing-state key. The billing country
                                        // stored here is what setDataToCountriesSpinner preselects
                                        // next time.
                                        GlobalValue.prefs.putStringValue("PREF_SETTING_USER_LAST_NAME", lblLastname.getText().toString());
                                        GlobalValue.prefs.putStringValue("PREF_SETTING_USER_FIRST_NAME", lblfistName.getText().toString());
                                        GlobalValue.prefs.putStringValue("PREF_SETTING_USER_EMAIL", lblEmail.getText().toString());
                                        GlobalValue.prefs.putStringValue("PREF_SETTING_USER_ADDRESS", lblAddress.getText().toString());
                                        GlobalValue.prefs.putStringValue("PREF_SETTING_USER_PHONE", lblphone.getText().toString());
                                        GlobalValue.prefs.putStringValue("PREF_SETTING_USER_STATE", lblState.getText().toString());
                                        GlobalValue.prefs.putStringValue("PREF_SETTING_USER_BLILLING_COUNTRY",spiner_select1);
                                        GlobalValue.prefs.putStringValue("PREF_SETTING_USER_BLILLING_POSTCODE", lblPostCode.getText().toString());
                                        GlobalValue.prefs.putStringValue("PREF_SETTING_USER_BLILLING_STATE",lblState.getText().toString());
                                        GlobalValue.prefs.putStringValue("PREF_SETTING_USER_BLILLING_COMPANY", lblCompany.getText().toString());
                                        GlobalValue.prefs.putStringValue("PREF_SETTING_USER_BLILLING_CITY", lblCity.getText().toString());
                                        Toast toast = Toast.makeText(ProfileActivity.this, R.string.ChangeprofileSuccess, Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();

                                    }

                                    @Override
                                    public void onWSError(String code) {

                                    }
                                });
                    } else {
                        Toast.makeText(getApplicationContext(), "Please try after sometime", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }


    /**
     * spiner_select1 holds the billing country name set by the billing spinner listener.
     */
    String spiner_select, spiner_select1;

    //logout popup
    public void dialog() {

        // The dialog is a system alert window, so it is built only when checkSelfPermission
        // reports this permission as granted; otherwise the method does nothing.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED) {
            // The dark-on-light Holo dialog theme is applied through a ContextThemeWrapper around
            // this activity.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(ProfileActivity.this, android.R.style.Theme_Holo_Light_Dialog));
            alertDialogBuilder
                    .setTitle("Logout")
                    .setMessage("Do you want to logout?")
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {

                                // The Yes handler has an empty body, so pressing it only closes
                                // the dialog.
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            })
                    .setNegativeButton(R.string.btn_Cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            // The window type must be set before show() so the dialog is created as a system alert
            // window.
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            alertDialog.show();

        }

    }



    /**
     * Shows a centered long toast from a string resource, in the same style as the toasts built
     * inline above.
     */
    private void showToast(int messageId) {
        Toast toast = Toast.makeText(
                ProfileActivity.this,
                getString(messageId),
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


}
