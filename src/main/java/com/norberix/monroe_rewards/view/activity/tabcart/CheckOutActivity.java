/*
 * Checkout form that gathers billing and shipping details for an order and hands them to the next
 * checkout step. On creation it fills its fields from saved preferences and shows the item count
 * and currency from the launching intent next to the global amount. It then requests the country
 * list; when that arrives, both spinners share one adapter and preselect the saved countries. The
 * bill-country listener and the ship zipcode watcher write into the shared placeOrder object as
 * the user acts. On submit, the required-field check gates onPressNext, which fills the rest of
 * that object and opens the next activity inside the tab group.
 */
package com.norberix.monroe_rewards.view.activity.tabcart;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.framework.View.AbstractTabGroup;
import com.paypal.android.sdk.payments.PayPalService;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.GlobalValue;
import com.norberix.monroe_rewards.entity.Country;
import com.norberix.monroe_rewards.entity.PlaceOrder;
import com.norberix.monroe_rewards.modelmanager.ModelManager;
import com.norberix.monroe_rewards.modelmanager.ModelManagerListener;
import com.norberix.monroe_rewards.view.BaseActivity;
import com.norberix.monroe_rewards.view.adapter.CountryAdapter;
import com.norberix.monroe_rewards.view.utility.StringUtility;
import com.norberix.monroe_rewards.volley.ParserUtility;

import java.util.List;

public class CheckOutActivity extends BaseActivity {
	private EditText txtBillPhone, txtBillAddress, txtBillEmail,
			txtBillComment, txtShipPhone, txtShipAddress,
			txtShipEmail, txtBillFirstName, txtBillLastName, txtBillState,
			txtBillZipcode, txtBillCity, 
			txtBillCompany, txtShipFirstName, txtShipLastName, txtShipCity,
			txtShipZipcode, txtShipState, 
			txtShipCompany;
	private ScrollView svMain;
	private LinearLayout llShippingInfo;
	private CheckBox rbCheckShipping;
	private Button btnSubmit;
	private TextView lblNumberProduct, lblAmount;
	private Spinner spBillCountry, spShipCountry;
	/**
	 * Set only when the country request succeeds; spinner positions are used directly as indexes
	 * into this list.
	 */
	private List<Country> arrCountries;
	private String count;
	private String total;
	private String currency;
	private String vat;
	/**
	 * Order built up across the screen's lifetime: listeners write the country and ship zipcode
	 * into it, and onPressNext adds the rest before passing it on.
	 */
	private PlaceOrder placeOrder;
	/**
	 * Chooses which required-field set checkRequeriedField applies and whether the ship zipcode
	 * watcher records edits; it starts true and nothing in this class changes it.
	 */
	private boolean isShippingSameAsBilling = true;

	@Override
	protected int getContentViewID() {
		return R.layout.layout_checkout;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		lblTitleScreen.setText(getText(R.string.titleCheckout));
		btnControlLeft.setBackgroundResource(R.drawable.back_btn);
		btnControlRight.setVisibility(View.INVISIBLE);
		// Created before initControl so the listeners registered there already have an order
		// object to write into.
		placeOrder = new PlaceOrder();

		// initUI must come first because initControl attaches listeners to the views it looks up;
		// getListCountry is last because its callback sets adapters on those spinners.
		initUI();
		initControl();
		getListCountry();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
	@Override
	public void onDestroy() {
		// Stops the payment service when this screen is destroyed.
		stopService(new Intent(this, PayPalService.class));
		super.onDestroy();
	}
	@Override
	protected void onButtonControlLeftClick() {
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	

	// ================ Init UI ============================
	@SuppressWarnings("deprecation")
	private void initUI() {
		svMain = (ScrollView) findViewById(R.id.svMain);
		llShippingInfo = (LinearLayout) findViewById(R.id.llShippingInfo);
		lblNumberProduct = (TextView) findViewById(R.id.lblNumberProduct);
		lblAmount = (TextView) findViewById(R.id.lblAmout);
		txtBillLastName = (EditText) findViewById(R.id.txtBillLastName);
		
		txtBillEmail = (EditText) findViewById(R.id.txtEmail);
		txtBillAddress = (EditText) findViewById(R.id.txtBillAddress);
		txtBillComment = (EditText) findViewById(R.id.txtNote);
		txtBillPhone = (EditText) findViewById(R.id.txtPhone);
		txtBillFirstName = (EditText) findViewById(R.id.txtBillFirstName);
		txtBillState = (EditText) findViewById(R.id.txtBillState);
		txtBillCity = (EditText) findViewById(R.id.txtBillCity);
		txtBillZipcode = (EditText) findViewById(R.id.txtBillZipcode);
		txtBillCompany = (EditText) findViewById(R.id.txtBillCompany);
		
		txtShipFirstName = (EditText) findViewById(R.id.txtShipFirstName);
		txtShipLastName = (EditText) findViewById(R.id.txtShipLastName);
		txtShipPhone = (EditText) findViewById(R.id.txtShipPhone);
		txtShipEmail = (EditText) findViewById(R.id.txtShipEmail);
		txtShipCity = (EditText) findViewById(R.id.txtShipCity);
		txtShipAddress = (EditText) findViewById(R.id.txtShipAddress);
		txtShipZipcode = (EditText) findViewById(R.id.txtShipZipcode);
		txtShipState = (EditText) findViewById(R.id.txtShipState);
		txtShipCompany = (EditText) findViewById(R.id.txtShipCompany);
		
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		// Item count and currency symbol arrive from the launching intent as string extras.
		count = getIntent().getStringExtra("count");
		currency = getIntent().getStringExtra("currency");

		// Prefill the billing fields from the saved profile so a returning user does not have to
		// retype them.
		if (GlobalValue.prefs != null) {
			txtBillEmail.setText(GlobalValue.prefs
					.getStringValue("PREF_SETTING_USER_EMAIL"));
		}
		txtBillAddress.setText(GlobalValue.prefs
				.getStringValue("PREF_SETTING_USER_ADDRESS"));

		txtBillPhone.setText(GlobalValue.prefs
				.getStringValue("PREF_SETTING_USER_PHONE"));
		txtBillFirstName.setText(GlobalValue.prefs
				.getStringValue("PREF_SETTING_USER_FIRST_NAME"));
		txtBillLastName.setText(GlobalValue.prefs
				.getStringValue("PREF_SETTING_USER_LAST_NAME"));
		txtBillCity.setText(GlobalValue.prefs
				.getStringValue("PREF_SETTING_USER_BLILLING_CITY"));
		txtBillZipcode
				.setText(GlobalValue.prefs
						.getStringValue("PREF_SETTING_USER_BLILLING_POSTCODE"));
		txtBillState.setText(GlobalValue.prefs
				.getStringValue("PREF_SETTING_USER_STATE"));		
		txtBillCompany.setText(GlobalValue.prefs
				.getStringValue("PREF_SETTING_USER_BLILLING_COMPANY"));
		//Shipping
		txtShipEmail.setText(GlobalValue.prefs
				.getStringValue("PREF_SETTING_USER_SHIPPING_EMAIL"));

		// Shipping fields are prefilled the same way, from their own separate preference keys.
		txtShipAddress.setText(GlobalValue.prefs
				.getStringValue("PREF_SETTING_USER_SHIPPING_ADDRESS_1"));
		
		txtShipFirstName
				.setText(GlobalValue.prefs
						.getStringValue("PREF_SETTING_USER_SHIPPING_FIRSTNAME"));
		
		txtShipLastName
				.setText(GlobalValue.prefs
						.getStringValue("PREF_SETTING_USER_SHIPPING_LASTNAME"));
		
		txtShipPhone
				.setText(GlobalValue.prefs
						.getStringValue("PREF_SETTING_USER_SHIPPING_PHONE"));
		
		txtShipState
				.setText(GlobalValue.prefs
						.getStringValue("PREF_SETTING_USER_SHIPPING_STATE"));
		
		txtShipCity
				.setText(GlobalValue.prefs
						.getStringValue("PREF_SETTING_USER_SHIPPING_CITY"));
		
		txtShipZipcode
				.setText(GlobalValue.prefs
						.getStringValue("PREF_SETTING_USER_SHIPPING_POSTCODE"));
		
		txtShipCompany
				.setText(GlobalValue.prefs
						.getStringValue("PREF_SETTING_USER_SHIPPING_COMPANY"));
		

		spBillCountry = (Spinner) findViewById(R.id.spCountry);
		spShipCountry = (Spinner) findViewById(R.id.spShipCountry);
		lblNumberProduct.setText(count);
		// The amount is formatted to two decimals after the currency prefix, so currency "$" with
		// an amount of 12.5 shows "$12.50".
		lblAmount.setText(currency + String.format("%.2f", GlobalValue.Amout));

	}

	/**
	 * Returns true only if every field required for the current shipping mode is non-empty.
	 * Otherwise it shows one toast and returns false. In same-as-billing mode it checks the
	 * billing name, address, phone, email, zip, state and city. In the other mode it checks the
	 * billing name, address, phone and email, plus the shipping name, address, phone, email, zip
	 * and state. Company fields are not checked in either mode.
	 */
	private boolean checkRequeriedField() {
		
		
		if(isShippingSameAsBilling){
			if (StringUtility.isEmpty(txtBillFirstName)
					|| StringUtility.isEmpty(txtBillLastName)
					|| StringUtility.isEmpty(txtBillAddress)
					|| StringUtility.isEmpty(txtBillPhone)
		
					|| StringUtility.isEmpty(txtBillEmail)
					|| StringUtility.isEmpty(txtBillZipcode)
					|| StringUtility.isEmpty(txtBillState)
					|| StringUtility.isEmpty(txtBillCity)) {
				alertMandatoryFields();
				return false;
			} 
		}
		else{
			if (StringUtility.isEmpty(txtBillFirstName)
					|| StringUtility.isEmpty(txtBillLastName)
					|| StringUtility.isEmpty(txtBillAddress)
					|| StringUtility.isEmpty(txtBillPhone)
					|| StringUtility.isEmpty(txtBillEmail)
					
					|| StringUtility.isEmpty(txtShipFirstName)
					|| StringUtility.isEmpty(txtShipLastName)
					|| StringUtility.isEmpty(txtShipAddress)
					|| StringUtility.isEmpty(txtShipPhone)					
					|| StringUtility.isEmpty(txtShipEmail)
					|| StringUtility.isEmpty(txtShipZipcode)
					
					|| StringUtility.isEmpty(txtShipState)) {
				alertMandatoryFields();
				return false;
			}

			
		}

		return true;
	}

	private void alertMandatoryFields() {
		Toast toast = Toast.makeText(this, R.string.strPlzInputField,
				Toast.LENGTH_LONG);
		// Centers the toast on screen so the missing-field message is easy to notice.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	// ================ Init Control
	// ============================
	private void initControl() {

		// Submission goes ahead only after the field check passes; a failed check has already
		// shown its toast.
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkRequeriedField()) {
					onPressNext();
				}

			}
		});
		
		// Keeps placeOrder's ship zipcode in step with every edit, but only while shipping is set
		// to differ from billing.
		txtShipZipcode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!isShippingSameAsBilling) {
					String postCode = s.toString();
					placeOrder.setShipZipcode(postCode);
				}

			}
		});

		// Stores the chosen country's code, looked up by position; this works because the adapter
		// was built from arrCountries in the same order.
		spBillCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				placeOrder
						.setBillCountry(arrCountries.get(position)
								.getCode());
				
				placeOrder.getBillZipcode().equals("");

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spShipCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * Copies the billing fields into placeOrder; phone, state, city and zip are not trimmed. The
	 * country is already in placeOrder from its listener. The extras go to the next screen under
	 * the keys "placeOrder" and "currency".
	 */
	private void onPressNext() {
		// The access token is read at submit time, so it reflects whatever the preference holds at
		// that moment.
		String accessToken = GlobalValue.prefs
				.getStringValue("PREF_SETTING_USER_ACCESS_TOKEN");

		placeOrder.setToken(accessToken);
		// Billing values are copied from the fields at the moment of submission, so edits made
		// earlier are picked up.
		placeOrder.setBillFirstName(txtBillFirstName.getText().toString().trim());
		placeOrder.setBillLastname(txtBillLastName.getText().toString().trim());		
		placeOrder.setBillEmail(txtBillEmail.getText().toString().trim());
		placeOrder.setBillPhone(txtBillPhone.getText().toString());
		placeOrder.setBillState(txtBillState.getText().toString());
		placeOrder.setBillCity(txtBillCity.getText().toString());
		placeOrder.setBillZipcode(txtBillZipcode.getText().toString());
		placeOrder.setBillAddress(txtBillAddress.getText().toString().trim());
		placeOrder.setBillCompany(txtBillCompany.getText().toString().trim());
		
		// The note field is saved as the order comment even though it is not required.
		placeOrder.setComment(txtBillComment.getText().toString().trim());
		// A freshly generated unique string identifies the launched activity inside the tab group.
		gotoActivityInGroup(this, CheckOut2Activity.class, StringUtility.getUniqueRandomString(),
				new String[] { "currency" }, new String[] { currency }, "placeOrder", placeOrder);

	}

	private void getListCountry() {
		AbstractTabGroup tabGroup = (AbstractTabGroup) getParent();
		ModelManager.getListCountry(this, new ModelManagerListener() {
			// On error only the message is shown: the spinners keep no adapter and arrCountries
			// stays null.
			@Override
			public void onWSError() {
				Toast.makeText(CheckOutActivity.this, R.string.message_server_error, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onWSError(String error) {
			}

			@Override
			public void OnSuccess(String json) {
				// The parsed list replaces any earlier one, and the selection listeners index into
				// it.
				arrCountries = ParserUtility.parseListCountry(json);
				// One adapter backs both spinners, so both show countries in arrCountries order.
				CountryAdapter adapter = new CountryAdapter(self, R.id.spSize,
						arrCountries);
				spBillCountry.setAdapter(adapter);
				spShipCountry.setAdapter(adapter);
				
				// Countries are preselected by exact match on the saved name. Because setSelection
				// runs inside the loop, a later matching entry overrides an earlier one; if
				// nothing matches, the spinner keeps its first item. Changing the bill spinner's
				// selection fires its listener, which then writes that country's code into
				// placeOrder.
				if (adapter.getCount() > 0) {
					String countryName = GlobalValue.prefs.getStringValue("PREF_SETTING_USER_BLILLING_COUNTRY");
					String shipCountryName = GlobalValue.prefs.getStringValue("PREF_SETTING_USER_SHIPPING_COUNTRY");
					for (int i = 0; i < arrCountries.size(); i++) {
						
						// Compares the saved billing country name against each entry by exact
						// string equality.
						if (countryName.equals(arrCountries.get(i).getName())) {
							spBillCountry.setSelection(i);
						}
					}
					for (int i = 0; i < arrCountries.size(); i++) {
						
						// The shipping spinner is preselected the same way, using its own saved
						// shipping country name.
						if (shipCountryName.equals(arrCountries.get(i).getName())) {
							spShipCountry.setSelection(i);
						}
					}
				}
			}

		});

	}

	

}
