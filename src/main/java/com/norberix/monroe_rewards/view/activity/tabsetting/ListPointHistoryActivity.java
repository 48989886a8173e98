/*
 * Lists the signed-in user's points history. It takes the access token from GlobalValue.prefs and,
 * when the token is empty, skips the request and shows a toast. Otherwise
 * ModelManager.getPointListHistory returns JSON that ParserUtility.parsePointListHistory turns
 * into a list bound through PointsHistoryAdapter. An empty list brings up an alert, and the
 * no-argument error callback shows a "No points earned" toast. The left control and Back both
 * return to SettingActivity.
 */
package com.norberix.monroe_rewards.view.activity.tabsetting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.android.framework.common.Response;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.GlobalValue;
import com.norberix.monroe_rewards.entity.PointsHistory;
import com.norberix.monroe_rewards.modelmanager.ModelManager;
import com.norberix.monroe_rewards.modelmanager.ModelManagerListener;
import com.norberix.monroe_rewards.view.BaseActivity;
import com.norberix.monroe_rewards.view.adapter.PointsHistoryAdapter;
import com.norberix.monroe_rewards.view.utility.DialogUtility;
import com.norberix.monroe_rewards.volley.ParserUtility;

import java.util.ArrayList;
import java.util.List;

public class ListPointHistoryActivity extends BaseActivity  {
    private List<PointsHistory> listHistory;
    private ListView lsvHistory1;
    private PointsHistoryAdapter HistoryAdap;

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
        lblTitleScreen.setText(getString(R.string.pointHistory));
        lsvHistory1 = (ListView) findViewById(R.id.lsvHistory1);

        listHistory = new ArrayList<PointsHistory>();
        // Starts empty, so a null preference wrapper leads to the toast branch below rather than
        // to a request.
        String accessToken = "";
        if (GlobalValue.prefs != null) {
            accessToken = GlobalValue.prefs.getStringValue("PREF_SETTING_USER_ACCESS_TOKEN");
        }
        if (!"".equals(accessToken)) {

            ModelManager.getPointListHistory(ListPointHistoryActivity.this, accessToken, new ModelManagerListener() {
                @Override
                public void onWSError() {
                    // The no-argument error is reported to the user as having no points, not as a
                    // failed request.
                    Toast.makeText(getApplicationContext(),"No points earned",Toast.LENGTH_LONG).show();

                }

                @Override
                public void onWSError(String error) {

                }

                @Override
                public void OnSuccess(String json) {
                    // Replaces the initial empty list; the adapter below is built on this parsed
                    // list.
                    listHistory = ParserUtility.parsePointListHistory(json);
                    HistoryAdap = new PointsHistoryAdapter(ListPointHistoryActivity.this,
                            listHistory);
                    lsvHistory1.setAdapter(HistoryAdap);

                    // Checked after binding, so an empty result shows the empty list and the alert
                    // together.
                    if (listHistory.size() == 0) {
                        DialogUtility.alert(ListPointHistoryActivity.this, "No point history found.");
                    }


                }
            });
        }else {
            Toast.makeText(getApplicationContext(),"Please try after sometime",Toast.LENGTH_LONG).show();

        }
    }

    @Override
    protected void onButtonControlLeftClick() {
        // Returns to SettingActivity with "login" under the key "login", matching the Back key
        // handling below.
        gotoActivityInGroup(ListPointHistoryActivity.this,
                SettingActivity.class, new String[] { "login" },
                new String[] { "login" });
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoActivityInGroup(ListPointHistoryActivity.this,
                    SettingActivity.class, new String[] { "login" },
                    new String[] { "login" });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.layout_pointlist_history;
    }



}
