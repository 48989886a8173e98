/*
 * Shows the confirmation of an order placed by bank transfer and lets the user move on to the
 * order history. onAfterCreate calls initUI, which binds the views and fills them from the JSON
 * string in the "data_respone" extra, then initControls wires both buttons to onClick. Only the
 * right button has a case there, so going forward is the only way out through the header.
 */
package com.norberix.monroe_rewards.view.activity.tabcart;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.view.BaseActivity;
import com.norberix.monroe_rewards.view.activity.tabsetting.ListHistoryActivity;
import com.norberix.monroe_rewards.view.utility.StringUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class BankTranferPayment extends BaseActivity implements View.OnClickListener {

    private TextView txtOrderCode, txtOrderKey, txtPM, txtNote;
    private Button btnRight, btnBack;


    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        initUI();
        initControls();
    }

    private void initUI() {

        txtOrderCode = (TextView) findViewById(R.id.txt_code);
        txtOrderKey = (TextView) findViewById(R.id.txt_key);
        txtPM = (TextView) findViewById(R.id.txt_pm);
        txtNote = (TextView) findViewById(R.id.txt_note);

        btnRight = (Button) findViewById(R.id.btnControlRight);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setBackgroundResource(R.drawable.icon_next);

        btnBack = (Button) findViewById(R.id.btnControlLeft);
        btnBack.setBackgroundResource(R.drawable.back_btn);
        // Hidden, and it has no case in onClick, so the back button never acts on this screen.
        btnBack.setVisibility(View.INVISIBLE);

        Bundle bundle = getIntent().getExtras();
        String result = bundle.getString("data_respone");
        JSONObject orderObject = null;
        try {
            // A parse failure or a missing key is caught and printed; any views not filled before
            // that point stay blank.
            orderObject = new JSONObject(result);
            Log.d("DATA", orderObject.toString());
            String code = orderObject.getString("order_id");
            // Drops the first character of order_id, so for example "X123" is shown as "ORNO123".
            String order_id = code.substring(1, code.length());
            txtOrderCode.setText("ORNO" + order_id);
            txtOrderKey.setText(orderObject.getString("order_code"));
            txtPM.setText(orderObject.getString("payment_title"));
            // isNull is true when the key is absent or holds JSON null, and either case shows "No
            // Comments".
            if (!orderObject.isNull("payment_message")) {
                txtNote.setText(orderObject.getString("payment_message"));
            } else {
                txtNote.setText("No Comments");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initControls() {
        btnBack.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnControlRight:
                // Finished first: inside a tab group, finishing pops the group's top screen, which
                // must be this one. The history is then pushed into the group, or started on its
                // own outside one.
                BankTranferPayment.this.finish();
                gotoActivityInGroup(this, ListHistoryActivity.class, StringUtility.getUniqueRandomString(), new String[]{"login"}, new String[]{"login"});
                break;
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_bank_tranfer_payment;
    }
}
