/*
 * Shows the signed-in user's past orders, newest first. On creation it reads the access token from
 * GlobalValue.prefs. With a non-empty token it asks ModelManager.getListHistory for the orders,
 * parses the JSON with ParserUtility, sorts the list by creation date and binds it through
 * HistoryAdapter, with an alert when nothing comes back. Tapping a row opens
 * ListOrderHistoryActivity with that order's id, and the left control or Back returns to
 * SettingActivity.
 */
package com.norberix.monroe_rewards.view.activity.tabsetting;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.framework.common.Response;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.GlobalValue;
import com.norberix.monroe_rewards.entity.History;
import com.norberix.monroe_rewards.modelmanager.ModelManager;
import com.norberix.monroe_rewards.modelmanager.ModelManagerListener;
import com.norberix.monroe_rewards.view.BaseActivity;
import com.norberix.monroe_rewards.view.adapter.HistoryAdapter;
import com.norberix.monroe_rewards.view.utility.DialogUtility;
import com.norberix.monroe_rewards.volley.ParserUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Starts empty and is replaced by the parsed list on success. The row-click handler indexes
     * into whatever list this field holds, which is the same list the adapter was built on, so
     * positions line up.
     */
    private List<History> listHistory;
    private ListView lsvHistory;
    private HistoryAdapter HistoryAdap;

    @Override
    public void processData(Response response) {
        super.processData(response);
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        btnControlLeft.setBackgroundResource(R.drawable.back_btn);
        btnControlRight.setVisibility(View.INVISIBLE);
        lblTitleScreen.setText(getString(R.string.titleHistory));
        btnControlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonControlLeftClick();
            }
        });
        lsvHistory = (ListView) findViewById(R.id.lsvHistory);
        listHistory = new ArrayList<History>();

        // Defaults to empty, so a missing preference wrapper is handled like a signed-out user: no
        // request is made and the toast branch runs instead.
        String accessToken = "";
        if (GlobalValue.prefs != null) {
            accessToken = GlobalValue.prefs.getStringValue("PREF_SETTING_USER_ACCESS_TOKEN");
        }
        if (!"".equals(accessToken)) {


            ModelManager.getListHistory(ListHistoryActivity.this, accessToken, new ModelManagerListener() {
                @Override
                public void OnSuccess(String json) {
                    listHistory = ParserUtility.parseListHistory(json);

                    // Sorting happens before the adapter is built, so rows appear in sorted order
                    // without any later refresh of the adapter.
                    sortByDate();
                    HistoryAdap = new HistoryAdapter(ListHistoryActivity.this,
                            listHistory);
                    lsvHistory.setAdapter(HistoryAdap);

                    // An empty result still installs an adapter, so the alert appears over an
                    // empty list.
                    if (listHistory.size() == 0) {
                        DialogUtility.alert(ListHistoryActivity.this, "No history order found.");
                    }

                }

                @Override
                public void onWSError() {

                }

                @Override
                public void onWSError(String error) {

                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "Please try after sometime", Toast.LENGTH_LONG).show();

        }

        // This anonymous listener, not the class's own onItemClick, handles row taps, because it
        // is the one registered on the list view.
        lsvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Passes the tapped order's id under the key "id", the same key
                // ListOrderHistoryActivity reads with getStringExtra.
                gotoActivityInGroup(ListHistoryActivity.this,
                        ListOrderHistoryActivity.class,
                        new String[] { "id" },
                        new String[] { listHistory.get(position).getId() });

            }
        });
    }

    // Newest orders first
    private void sortByDate() {
        Collections.sort(listHistory, new Comparator<History>() {
            @Override
            public int compare(History o1, History o2) {
                // Comparing o2 to o1 reverses the natural order of getDate_created. For example,
                // if o1's value compares below o2's, the result is positive, so o1 is placed after
                // o2 and later entries come first.
                int s = o2.getDate_created().compareTo(o1.getDate_created());
                // Logs every comparison result, so sorting a long list writes one log line per
                // comparison the sort makes.
                Log.i(getClass().getSimpleName(), s + "");
                return s;
            }
        });
    }

    @Override
    protected void onButtonControlLeftClick() {
        // Returns to SettingActivity with "login" under the key "login", the same navigation the
        // Back key uses below.
        gotoActivityInGroup(ListHistoryActivity.this, SettingActivity.class,
                new String[] { "login" }, new String[] { "login" });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoActivityInGroup(ListHistoryActivity.this, SettingActivity.class,
                    new String[] { "login" }, new String[] { "login" });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.layout_list_history;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

    }
}
