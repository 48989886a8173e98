/*
 * Collects the data for a new account, checks it, and sends it to the server through ModelManager.
 * While the views are bound, the referrer names are fetched and put into a spinner. The state and
 * referrer spinner listeners keep the current choices in selected_state and ref_by, and the
 * register click reads them. The click checks the fields one at a time and stops at the first
 * failure. When every check passes, it sends the registration, and a success opens LoginActivity.
 */
package com.norberix.monroe_rewards.view.activity.tabsetting;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.WebServiceConfig;
import com.norberix.monroe_rewards.entity.Post;
import com.norberix.monroe_rewards.modelmanager.ModelManager;
import com.norberix.monroe_rewards.modelmanager.ModelManagerListener;
import com.norberix.monroe_rewards.view.BaseActivity;
import com.norberix.monroe_rewards.view.utility.StringUtil;
import com.norberix.monroe_rewards.view.utility.StringUtility;
import com.norberix.monroe_rewards.volley.ParserUtility;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity {
    private EditText lblLastname, lblEmail, lblPassword, lblfistName,lblAddress,lbluserName, lblCity;
    private Button btnRegister, btnCancel;
    private Spinner state, lblrefby;
    RadioGroup radioGroup;
    RadioButton dealer,mechanic;
    ArrayList<Post> listPost;
    /**
     * A path relative to the API base returned by WebServiceConfig.GetLinkAPI, used for the
     * referrer list request.
     */
    String url = "shop/getSalesPersonList.php";
    /**
     * Set just before sending: "dealer" or "mechanic".
     */
    String type;
    String selected_state;
    String ref_by;
    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        lblTitleScreen.setText(getText(R.string.titleRegister));
        btnControlLeft.setBackgroundResource(R.drawable.back_btn);
        btnControlRight.setVisibility(View.INVISIBLE);
        initUI();
        initControl();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_register;
    }

    @Override
    protected void onButtonControlLeftClick() {
        gotoActivityInGroup(RegisterActivity.this, LoginActivity.class, new String[]{}, new String[]{});
    }

    private void initUI() {
        lblLastname = (EditText) findViewById(R.id.lblLastname);
        lblEmail = (EditText) findViewById(R.id.lblEmail);
        lblrefby = (Spinner) findViewById(R.id.refby);
        // The referrer spinner is bound before the request starts, because the response handler
        // sets its adapter. Errors of either kind are ignored, so the spinner then has no items.
        // With two names P and Q, the spinner shows ["Select Name", "P", "Q", "Referred By
        // Dealer/Mechanic"].
        ModelManager.getSalesPersonList(RegisterActivity.this, new ModelManagerListener() {
            @Override
            public void onWSError() {

            }

            @Override
            public void OnSuccess(String response) {
                listPost = ParserUtility.parsePostList(response);
                List<String> spinner_array= new ArrayList<String>();
                spinner_array.add("Select Name");
                for (Post post : listPost) {
                    spinner_array.add(post.getPostName());
                }
                spinner_array.add("Referred By Dealer/Mechanic");
                ArrayAdapter<String> names_adapter= new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, spinner_array);
                lblrefby.setAdapter(names_adapter);
            }

            @Override
            public void onWSError(String code) {
            }
        }, WebServiceConfig.GetLinkAPI(this) + url);
        lbluserName = (EditText) findViewById(R.id.lbluserName);
        lblPassword = (EditText) findViewById(R.id.lblPassword);
        lblfistName = (EditText) findViewById(R.id.lblfistName);
        state = (Spinner) findViewById(R.id.state);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        radioGroup=(RadioGroup) findViewById(R.id.radioGroup);
        dealer=(RadioButton) findViewById(R.id.dealer);
        mechanic=(RadioButton) findViewById(R.id.mechanic);
         lblCity = (EditText) findViewById(R.id.lblCity);

    }
    private void showToast(int messageId) {
        Toast toast = Toast.makeText(
                RegisterActivity.this,
                getString(messageId),
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void initControl() {
        btnRegister.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: last name, first name, state, referrer, then city,
                // user name and password after the e-mail fallback is built. Only the first
                // failing check shows its message. A ref_by that is still null passes the referrer
                // check.
                if (StringUtility.isEmpty(lblLastname)) {
                    showToast(R.string.message_lastname_required);
                } else if (StringUtility.isEmpty(lblfistName)) {
                    showToast(R.string.message_firstname_required);
                }
                else if(selected_state=="")
                {
                    showToast(R.string.message_state);
                }
                else if(ref_by != null && ref_by.equals("Select Name"))
                {
                    showToast(R.string.message_ref_by);
                }
                else {
                    // without an e-mail, one is built from the user name
                    String  email= lblEmail.getText().toString();
                    if (StringUtility.isEmpty(lblEmail)) {
                        // The built address is not written into the field, so each click builds
                        // it afresh from the user name as it then stands.
                        email= lbluserName.getText().toString()+"@mail.example";
                        Log.v("email",email);
                    }
                    if(StringUtility.isEmpty(lblCity))
                    {
                        showToast(R.string.message_city);
                    }
                    else if (!StringUtil.isGoodUsernameField(lbluserName.getText())) {
                        showToast(R.string.message_username);
                    } else if (!StringUtil.isGoodField(lblPassword.getText())) {
                        showToast(R.string.message_password_error);
                    } else {
                        // Any state other than dealer being checked, including neither button
                        // checked, registers the account as "mechanic".
                        if(dealer.isChecked())
                        {
                            type = "dealer";
                        }
                        else {
                            type = "mechanic";
                        }

                        // The built or typed e-mail is sent along with the current spinner
                        // choices. On success the user goes to LoginActivity with the "register"
                        // extras; the coded error callback does nothing.
                        ModelManager.sendRegister(RegisterActivity.this, lbluserName.getText().toString(),
                                email, lblPassword.getText().toString(), lblLastname.getText().toString(),
                                lblfistName.getText().toString(),type,selected_state,ref_by,lblCity.getText().toString(), new ModelManagerListener() {
                                    @Override
                                    public void onWSError() {
                                        Toast toast = Toast.makeText(RegisterActivity.this, R.string.RegissterError, Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }

                                    @Override
                                    public void OnSuccess(String response) {

                                        gotoActivityInGroup(RegisterActivity.this, LoginActivity.class, new String[]{"register"}, new String[]{"register"});

                                    }

                                    @Override
                                    public void onWSError(String code) {

                                    }
                                });

                    }
                }
            }
        });
        //cancel registration in proccess
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishing closes this screen, unlike the back control, which opens LoginActivity
                // through gotoActivityInGroup.
                RegisterActivity.this.finish();
            }
        });

        // remember the selected state
        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Stores the item's toString() value. When nothing is selected the value is reset
                // to "", which the register click compares against.
                selected_state= adapterView.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                selected_state="";
            }
        });

        // remember the selected referrer
        lblrefby.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the item's visible text, so the first entry leaves "Select Name" here and
                // the click rejects it.
                ref_by=parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                ref_by="";
            }
        });

    }



}
