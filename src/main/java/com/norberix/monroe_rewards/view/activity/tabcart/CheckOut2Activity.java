package com.norberix.monroe_rewards.view.activity.tabcart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.GlobalValue;
import com.norberix.monroe_rewards.entity.CartItem;
import com.norberix.monroe_rewards.entity.PaymentMethod;
import com.norberix.monroe_rewards.entity.PlaceOrder;
import com.norberix.monroe_rewards.entity.Product;
import com.norberix.monroe_rewards.modelmanager.ModelManager;
import com.norberix.monroe_rewards.modelmanager.ModelManagerListener;
import com.norberix.monroe_rewards.view.BaseActivity;
import com.norberix.monroe_rewards.view.adapter.PaymentMethodAdapter;
import com.norberix.monroe_rewards.view.utility.StringUtility;
import com.norberix.monroe_rewards.volley.ParserUtility;


import java.util.ArrayList;
import java.util.List;

/**
 * Second checkout step. It shows the total, lets the user pick a payment method and sends the
 * order of CheckOutActivity ("placeOrder" and "currency" extras) with the cart's products. A
 * placed order empties the cart and opens BankTranferPayment with the server's answer.
 */
public class CheckOut2Activity extends BaseActivity {
    private TextView lblAmount;
    private Spinner spPaymentMethod;
    private Button btnConfirm;
    private PlaceOrder placeOrder;
    private List<PaymentMethod> arrPaymentMethods;

    @Override
    protected int getContentViewID() {
        return R.layout.layout_checkout2;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        lblTitleScreen.setText(getText(R.string.titleCheckout));
        btnControlLeft.setBackgroundResource(R.drawable.back_btn);
        btnControlRight.setVisibility(View.INVISIBLE);

        Bundle bundle = getIntent().getExtras();
        placeOrder = bundle.getParcelable("placeOrder");
        String currency = bundle.getString("currency");

        lblAmount = (TextView) findViewById(R.id.lblAmout);
        spPaymentMethod = (Spinner) findViewById(R.id.spPaymentMethod);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        // The cart total plus its VAT, as CartActivity shows it.
        lblAmount.setText(currency + String.format("%.2f", GlobalValue.Amout + GlobalValue.VAT));

        spPaymentMethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                placeOrder.setPaymentMethod(arrPaymentMethods.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The layout keeps the button disabled until a payment method is known.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
        getListPaymentMethod();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Public because TabCartScreen, which receives the results in the cart tab, forwards them
        // here.
        Log.d(TAG, "request code: " + requestCode + ", result code: " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getListPaymentMethod() {
        ModelManager.getListPaymentMethod(this, new ModelManagerListener() {
            @Override
            public void OnSuccess(String json) {
                arrPaymentMethods = ParserUtility.parseListPaymentMethod(json);
                spPaymentMethod.setAdapter(new PaymentMethodAdapter(CheckOut2Activity.this,
                        R.layout.row_spinner_dropdown, arrPaymentMethods));
                // The spinner reports its first item only once it is laid out, so the order holds
                // it from the start.
                if (arrPaymentMethods.size() > 0) {
                    placeOrder.setPaymentMethod(arrPaymentMethods.get(0));
                    btnConfirm.setEnabled(true);
                }
            }

            @Override
            public void onWSError(String error) {
            }

            @Override
            public void onWSError() {
                showServerError();
            }
        }, true);
    }

    private void submitOrder() {
        // Each cart line goes as a copy of its product carrying the cart quantity, so the cart's
        // product keeps its stock quantity.
        ArrayList<Product> products = new ArrayList<Product>();
        for (CartItem item : getController().getYourCart()) {
            Parcel parcel = Parcel.obtain();
            item.getProduct().writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Product product = Product.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            product.setQuantity(item.getQuantity());
            products.add(product);
        }
        // The VAT as a fraction of the total, for example 0.08.
        placeOrder.setTaxRate(GlobalValue.Amout > 0 ? GlobalValue.VAT / GlobalValue.Amout : 0);

        ModelManager.submitCard(this, placeOrder, products, new ModelManagerListener() {
            @Override
            public void OnSuccess(String json) {
                if (!ParserUtility.isSuccess(json)) {
                    // A refused order names its reason, as {"status":"error","message":...}.
                    String message = ParserUtility.parseError(json);
                    Toast.makeText(CheckOut2Activity.this, message != null ? message
                            : getString(R.string.message_server_error), Toast.LENGTH_LONG).show();
                    return;
                }
                // Points spent count against the balance until SettingActivity fetches it again.
                int pointsUsed = Integer.parseInt(GlobalValue.prefs.getStringValue("PREF_SETTING_TOTAL_POINTS_USED_TEMP"));
                GlobalValue.prefs.putStringValue("PREF_SETTING_TOTAL_POINTS_USED_TEMP",
                        (int) (pointsUsed + GlobalValue.Amout + GlobalValue.VAT) + "");
                // clearCart also updates the cart badge.
                getController().clearCart();
                // The order is placed; it must not be sent again from this screen.
                btnConfirm.setEnabled(false);
                gotoActivityInGroup(CheckOut2Activity.this, BankTranferPayment.class,
                        StringUtility.getUniqueRandomString(), new String[] { "data_respone" },
                        new String[] { json });
            }

            @Override
            public void onWSError(String error) {
            }

            @Override
            public void onWSError() {
                showServerError();
            }
        });
    }

    private void showServerError() {
        Toast.makeText(this, R.string.message_server_error, Toast.LENGTH_LONG).show();
    }
}
