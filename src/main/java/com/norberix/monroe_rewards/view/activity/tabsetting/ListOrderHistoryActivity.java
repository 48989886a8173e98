/*
 * Shows the items and point totals of one past order. The order id arrives as the "id" extra.
 * Together with the stored access token and the fixed "detail" argument, it goes to
 * ModelManager.getListOrderHistory, and ParserUtility turns the returned JSON into a
 * HistoryOverview. That overview supplies both the item list bound through HistoryOrderAdapter and
 * the subtotal and total that calculateCart writes into the labels, so calculateCart depends on
 * the overview being set first. The left control and Back both go to SettingActivity.
 */
package com.norberix.monroe_rewards.view.activity.tabsetting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.framework.common.Response;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.GlobalValue;
import com.norberix.monroe_rewards.entity.History;
import com.norberix.monroe_rewards.entity.HistoryOverview;
import com.norberix.monroe_rewards.modelmanager.ModelManager;
import com.norberix.monroe_rewards.modelmanager.ModelManagerListener;
import com.norberix.monroe_rewards.view.BaseActivity;
import com.norberix.monroe_rewards.view.adapter.HistoryOrderAdapter;
import com.norberix.monroe_rewards.volley.ParserUtility;

import java.util.ArrayList;
import java.util.List;

public class ListOrderHistoryActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    private List<History> listHistory;
    private ListView lsvOrderHistory;
    private HistoryOrderAdapter HistoryAdap;
    private String id;
    private TextView lblAmout, lblTotal;
    private String currency = "";
    /**
     * Set only in the success callback; calculateCart reads it, so calculateCart must run only
     * after a response has been parsed.
     */
    private HistoryOverview historyOverview;
    private TextView lblVat;
    private TextView lblShipping;

    @Override
    public void processData(Response response) {
        super.processData(response);
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        btnControlLeft.setBackgroundResource(R.drawable.back_btn);
        btnControlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonControlLeftClick();

            }
        });
        btnControlRight.setVisibility(View.INVISIBLE);
        lblTitleScreen.setText(getString(R.string.titleorderHistory));
        lsvOrderHistory = (ListView) findViewById(R.id.lsvOrderHistory);
        lsvOrderHistory.setOnItemClickListener(this);
        lblAmout = (TextView) findViewById(R.id.lblAmout);

        lblTotal = (TextView) findViewById(R.id.lblTotal);

        listHistory = new ArrayList<History>();
        // Read before the request is built. A missing extra yields null, which is passed on to the
        // request unchanged.
        id = getIntent().getStringExtra("id");

        // Requires GlobalValue.prefs to be set, as LoginActivity does, because it is dereferenced
        // here without the null check the list screens perform.
        ModelManager.getListOrderHistory(ListOrderHistoryActivity.this,
                GlobalValue.prefs.getStringValue("PREF_SETTING_USER_ACCESS_TOKEN"),
                "detail", id, new ModelManagerListener() {

                    @Override
                    public void OnSuccess(String json) {
                        historyOverview = ParserUtility
                                .parseListOrderHistory(json);
                        listHistory = historyOverview.getHistoryItems();
                        HistoryAdap = new HistoryOrderAdapter(
                                ListOrderHistoryActivity.this, listHistory);
                        lsvOrderHistory.setAdapter(HistoryAdap);
                        // Called after the adapter is installed. It reads only the overview's
                        // totals, not the item list.
                        calculateCart();

                    }

                    @Override
                    public void onWSError() {

                    }

                    @Override
                    public void onWSError(String error) {

                    }
                });
    }

    @Override
    protected void onButtonControlLeftClick() {
        gotoActivityInGroup(ListOrderHistoryActivity.this,
                SettingActivity.class, new String[] { "login" },
                new String[] { "login" });
    }

    private void calculateCart() {
        currency = historyOverview.getCurrency();
        // Totals are shown with a "Points " prefix and the overview's value appended as returned;
        // for example, a subtotal of 120 displays as "Points 120".
        lblAmout.setText("Points " + historyOverview.getSubTotal());
        lblTotal.setText("Points " + historyOverview.getTotal());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoActivityInGroup(ListOrderHistoryActivity.this,
                    SettingActivity.class, new String[] { "login" },
                    new String[] { "login" });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.layout_list_order_history;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

    }
}
