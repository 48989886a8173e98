/*
 * Lets a user order a product by hand: the spinner is filled from a product list fetched at the
 * link passed in the intent. The order button then checks the three text fields, the chosen
 * product and the point balance before sending the order. The balance arrives as the
 * points_with_user extra. The user id and username are read from GlobalValue.prefs, which
 * onAfterCreate recreates before initUI reads them. The spinner listener keeps product_name
 * current, and the order click parses the points and the name out of that text. The title-bar back
 * button and the hardware back key both return to SettingActivity.
 */
package com.norberix.monroe_rewards.view.activity.tabsetting;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.FruitySharedPreferences;
import com.norberix.monroe_rewards.config.GlobalValue;
import com.norberix.monroe_rewards.config.SharedPref;
import com.norberix.monroe_rewards.config.WebServiceConfig;
import com.norberix.monroe_rewards.modelmanager.ModelManager;
import com.norberix.monroe_rewards.modelmanager.ModelManagerListener;
import com.norberix.monroe_rewards.view.BaseActivity;
import com.norberix.monroe_rewards.view.utility.StringUtility;
import com.norberix.monroe_rewards.volley.ParserUtility;

import java.util.ArrayList;

public class SendManualOrder extends BaseActivity {
    private Spinner product_dp;
    private EditText lblLastname, lblfistName, lblAdress;
    private Button btnOrder;
    /**
     * product_name holds the spinner text as displayed; product_points and product_name_edit are
     * parsed from it again on each order click.
     */
    private String link, userid, username, product_name, product_points, points_with_user, product_name_edit;

    /**
     * Starts empty and is replaced by the parsed server list; the spinner gets no adapter until
     * that response arrives.
     */
    private ArrayList<String> listProduct = new ArrayList<String>();


    @Override
    protected int getContentViewID() {
        return R.layout.activity_send_manual_order;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // link is appended to the API base to build the product list URL, and SettingActivity
        // passes shop/list-shop.php. points_with_user is the balance as text and is parsed as an
        // int on each order click.
        link = getIntent().getStringExtra("link");
        points_with_user = getIntent().getStringExtra("points_with_user");
        // These are set before initUI because initUI reads the user id and username from
        // GlobalValue.prefs.
        GlobalValue.prefs = new FruitySharedPreferences(this);
        GlobalValue.pref = new SharedPref(this);
        initUI();
        lblTitleScreen.setText(getString(R.string.titleSetting));

        btnControlLeft.setBackgroundResource(R.drawable.back_btn);
        btnControlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonControlLeftClick();
            }
        });
        btnControlRight.setVisibility(View.GONE);
        initControl();
    }

    private void initUI() {
        product_dp = findViewById(R.id.product_dp);
        lblLastname = findViewById(R.id.lblLastname);
        lblfistName = findViewById(R.id.lblfistName);
        lblAdress = findViewById(R.id.lblAdress);
        btnOrder = findViewById(R.id.btnOrder);
        userid = GlobalValue.prefs.getStringValue("PREF_SETTING_USER_ID");
        username = GlobalValue.prefs.getStringValue("PREF_SETTING_USERNAME");
        Log.v("User id ", userid + " username" + username);
        // The request is asynchronous, so the adapter is set only in OnSuccess. A failure without
        // a body shows the server error toast.
        ModelManager.getLatestNewList(this, new ModelManagerListener() {
            @Override
            public void OnSuccess(String response) {

                listProduct = ParserUtility.parseListLatestForSpinner(response);
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>
                        (SendManualOrder.this, android.R.layout.simple_spinner_item,
                                listProduct);
                spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_textview);
                product_dp.setAdapter(spinnerArrayAdapter);
            }

            @Override
            public void onWSError() {
                Toast.makeText(getApplicationContext(), R.string.message_server_error, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onWSError(String response) {

            }
        }, WebServiceConfig.GetLinkAPI(this) + link);
    }

    private void initControl() {
        btnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields must pass the StringUtility.isEmpty check before any product or
                // points check runs; otherwise a single fill-all-fields toast is shown.
                if (!StringUtility.isEmpty(lblfistName) && !StringUtility.isEmpty(lblLastname) && !StringUtility.isEmpty(lblAdress)) {
                    // product_name is null before the spinner has reported any selection and empty
                    // after onNothingSelected. An entry whose text is exactly Select Product is
                    // also rejected.
                    if (product_name == null || "".equals(product_name) || "Select Product".equals(product_name)) {
                        Toast.makeText(getApplicationContext(), "Please select a product", Toast.LENGTH_LONG).show();
                    } else {
                        // Points are everything after the first ": " and the name is everything
                        // before the first "(". For example, "Mug (x): 50" gives points "50" after
                        // the trim and name "Mug " with its trailing space kept. A "(" at index 0
                        // is not a cut point, so the whole text becomes the name.
                        product_points = product_name.substring(product_name.indexOf(": ") + 2);
                        if (product_name.indexOf("(") > 0)
                            product_name_edit = product_name.substring(0, product_name.indexOf("("));
                        else
                            product_name_edit = product_name;
                        product_points = product_points.trim();
                        // For example, 50 against a balance of "120" sends the order, while 150
                        // shows the insufficient-points toast. The request carries the user's
                        // balance, not the product's points, together with the cut-down name and
                        // the three field texts.
                        if (Integer.parseInt(product_points) <= Integer.parseInt(points_with_user)) {
                            ModelManager.placeManualOrder(SendManualOrder.this, product_name_edit, lblfistName.getText().toString(), lblLastname.getText().toString(),
                                    lblAdress.getText().toString(), userid, username, points_with_user, new ModelManagerListener() {
                                        @Override
                                        public void onWSError(String response) {
                                            // Only a non-null parsed error message is shown,
                                            // centred like the success toast; the screen stays
                                            // open after either outcome.
                                            String result = ParserUtility.parseError(response);
                                            if (result != null) {
                                                Toast mToast = Toast.makeText(SendManualOrder.this, result, Toast.LENGTH_LONG);
                                                mToast.setGravity(Gravity.CENTER, 0, 0);
                                                mToast.show();
                                            }
                                        }

                                        @Override
                                        public void OnSuccess(String response) {
                                            Toast mToast = Toast.makeText(SendManualOrder.this, R.string.manual_order_success_msg, Toast.LENGTH_LONG);
                                            mToast.setGravity(Gravity.CENTER, 0, 0);
                                            mToast.show();
                                        }

                                        @Override
                                        public void onWSError() {

                                        }
                                    });
                        } else {
                            Toast.makeText(getApplicationContext(), "You don't have sufficient points to buy this product. Please collect more points.", Toast.LENGTH_LONG).show();
                        }
                    }
                } else
                    Toast.makeText(getApplicationContext(), "Please fill all fields", Toast.LENGTH_LONG).show();
            }

        });
        product_dp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Stores the displayed text of the picked entry; nothing is parsed until the order
                // button is pressed.
                product_name = parent.getItemAtPosition(pos).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                product_name = "";
            }

        });

    }

    @Override
    protected void onButtonControlLeftClick() {
        // Opens SettingActivity with a login extra; onKeyDown does the same for the back key, so
        // both routes lead to the same screen.
        gotoActivityInGroup(this, SettingActivity.class, new String[]{"login"}, new String[]{"login"});
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoActivityInGroup(SendManualOrder.this, SettingActivity.class, new String[]{"login"}, new String[]{"login"});
            // Returning true consumes the back key, so the default back handling does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
