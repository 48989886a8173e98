/*
 * Shows the user's account and points screen. On each resume it sets the sign-in label, adds the
 * first name to the welcome text and fetches the point totals, which fill three labels and are
 * stored in GlobalValue.prefs. Click handlers route to profile or login, order and point history,
 * product redemption, the QR scanner, the manual order screen and the about screen. Several routes
 * depend on the stored access token being non-empty. The manual order route passes the points
 * field, which only a successful totals response sets. The back key is consumed, so this screen
 * cannot be left that way.
 */
package com.norberix.monroe_rewards.view.activity.tabsetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.FruitySharedPreferences;
import com.norberix.monroe_rewards.config.GlobalValue;
import com.norberix.monroe_rewards.config.SharedPref;
import com.norberix.monroe_rewards.modelmanager.ModelManager;
import com.norberix.monroe_rewards.modelmanager.ModelManagerListener;
import com.norberix.monroe_rewards.util.PermissionUtils;
import com.norberix.monroe_rewards.view.BaseActivity;
import com.norberix.monroe_rewards.view.activity.tabhome.AboutActivity;
import com.norberix.monroe_rewards.view.activity.tabhome.ListProductActivity;
import com.norberix.monroe_rewards.view.qr.QrReaderActivity;
import com.norberix.monroe_rewards.volley.ParserUtility;

public class SettingActivity extends BaseActivity {
    private LinearLayout layoutHistory, layoutLogin, layoutpointHistory, layoutgainpoint, layoutRedeemPoints, layoutCall;
    private TextView lblTitleLogin, lblTitleHistory, lblPointstodisplay, lblWelcomeName, lblPointstogetrewarded, lblPointsrewarded, lblManualOrder, lblAbout;
    /**
     * Balance text from the last successful totals response. It is null until one arrives and is
     * passed to SendManualOrder as points_with_user.
     */
    String points;
    int i = 0;
    @Override
    protected int getContentViewID() {
        return R.layout.page_setting;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);


        // Recreated here before initUI and onResume read stored user values through them.
        GlobalValue.prefs = new FruitySharedPreferences(this);
        GlobalValue.pref = new SharedPref(this);
        initUI();
        lblTitleScreen.setText(getString(R.string.titleSetting));
        btnControlLeft.setBackgroundResource(R.drawable.back_btn);
        btnControlLeft.setVisibility(View.GONE);
        btnControlRight.setVisibility(View.GONE);
        initControl();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 115 is the request code also used with the camera permission check in onResume.
        switch (requestCode) {
            case 115:
                if (PermissionUtils.isPermissionGranted(this, PermissionUtils.CAMERA_PERMISSIONS, 115)) {

                }
                break;
        }
    }

    private void initUI() {
        lblTitleLogin = (TextView) findViewById(R.id.lblTitleLogin);
        lblTitleHistory = (TextView) findViewById(R.id.lblTitleHistory);
        layoutHistory = (LinearLayout) findViewById(R.id.layoutHistory);
        layoutLogin = (LinearLayout) findViewById(R.id.layoutLogin);
        layoutpointHistory = (LinearLayout) findViewById(R.id.layoutPointHistory);
        layoutgainpoint = (LinearLayout) findViewById(R.id.layoutgainpoint);
        layoutRedeemPoints = findViewById(R.id.layoutRedeemPoints);
        lblPointstodisplay = (TextView) findViewById(R.id.lblPointstodisplay);
        lblWelcomeName = (TextView) findViewById(R.id.lblWelcomeMessage);
        lblPointstogetrewarded = findViewById(R.id.lblPointstogetrewarded);
        lblPointsrewarded = findViewById(R.id.lblPointsrewarded);
        lblManualOrder = (TextView) findViewById(R.id.lblManualOrder);
        // The underline is applied as a span over the whole string, so the manual order label
        // reads like a link.
        SpannableString text=new SpannableString(getString(R.string.manual_order));
        text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        lblManualOrder.setText(text);
        lblAbout = (TextView) findViewById(R.id.lblAbout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any one of last name, first name or email being stored is enough to show My profile;
        // only when all three are empty does the label show Sign in.
        if (!"".equals(GlobalValue.prefs.getStringValue("PREF_SETTING_USER_LAST_NAME"))) {
            lblTitleLogin.setText("My profile");
        } else if (!"".equals(GlobalValue.prefs.getStringValue("PREF_SETTING_USER_FIRST_NAME"))) {
            lblTitleLogin.setText("My profile");
        } else if (!"".equals(GlobalValue.prefs.getStringValue("PREF_SETTING_USER_EMAIL"))) {
            lblTitleLogin.setText("My profile");
        } else {
            lblTitleLogin.setText("Sign in");
        }

        // The contains check keeps repeated resumes from appending the name again. With an empty
        // stored first name, contains is always true, so nothing is appended.
        if (!lblWelcomeName.getText().toString().contains(GlobalValue.prefs.getStringValue("PREF_SETTING_USER_FIRST_NAME"))) {
            lblWelcomeName.setText(lblWelcomeName.getText() + " " + GlobalValue.prefs.getStringValue("PREF_SETTING_USER_FIRST_NAME"));
        }

        if (PermissionUtils.isPermissionGranted(this, PermissionUtils.CAMERA_PERMISSIONS, 115)) {

        }
        //get total points
        getTotalPoints();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key keeps this screen in place; the default handling never runs
            // for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the total points and stores them; called on every resume, so a balance changed
     * elsewhere (a scanned code, an order) is shown when this screen comes back.
     */
    private void getTotalPoints() {
        ModelManager.getTotalPoints(SettingActivity.this, GlobalValue.prefs.getStringValue("PREF_SETTING_USER_ACCESS_TOKEN"), new ModelManagerListener() {
            @Override
            public void OnSuccess(String response) {
                String pointsused = "", nextReward = "";
                // The parsed value is split on "/" into the balance, the points to the next reward
                // and an optional third part. For example, "120/30/5" shows 120 and 30, and the
                // rewarded label is followed by 5.
                pointsused = ParserUtility.totalPoints(response);
                String[] separated = pointsused.split("/");
                points = separated[0];
                nextReward = separated[1];
                // Shown again on every resume, so the label starts over from its layout text.
                lblPointsrewarded.setText(R.string.points_rewarded);
                try {
                    if (separated[2] != null) {
                        pointsused = separated[2];
                    } else
                        pointsused = "";
                } catch (ArrayIndexOutOfBoundsException e) {
                    // With only two parts, as in "120/30", the index 2 access throws and the label
                    // becomes Get Products Now!!; the final append then adds a space and an empty
                    // string to it.
                    pointsused = "";
                    lblPointsrewarded.setText("Get Products Now!!");
                }
                GlobalValue.prefs.putStringValue("PREF_SETTING_TOTAL_POINTS", points);
                // The temporary used-points value is reset to "0" both here and on a body-less
                // error.
                GlobalValue.prefs.putStringValue("PREF_SETTING_TOTAL_POINTS_USED_TEMP", "0");
                lblPointstodisplay.setText(points);
                lblPointstogetrewarded.setText(nextReward);
                lblPointsrewarded.setText(lblPointsrewarded.getText() + " " + pointsused);
            }

            @Override
            public void onWSError() {
                // On a failure without a body, the stored and shown balance drop to "0". The
                // points field keeps its previous value, and lblPointsrewarded is left as it was.
                GlobalValue.prefs.putStringValue("PREF_SETTING_TOTAL_POINTS", "0");
                GlobalValue.prefs.putStringValue("PREF_SETTING_TOTAL_POINTS_USED_TEMP", "0");
                lblPointstodisplay.setText("0");
                lblPointstogetrewarded.setText("0");
            }

            @Override
            public void onWSError(String response) {

            }
        });
    }

    private void initControl() {
        layoutLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty access token counts as signed in, which opens the profile; otherwise
                // login opens. History and point history use the same test but show a login toast
                // instead.
                if (!GlobalValue.prefs.getStringValue("PREF_SETTING_USER_ACCESS_TOKEN").equals("")) {
                    gotoActivityInGroup(SettingActivity.this, ProfileActivity.class, new String[]{"changePass"}, new String[]{"changePass"});
                } else {
                    gotoActivityInGroup(SettingActivity.this, LoginActivity.class, new String[]{"login"}, new String[]{"login"});
                }
            }
        });

        layoutHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(GlobalValue.prefs.getStringValue("PREF_SETTING_USER_ACCESS_TOKEN"))) {
                    gotoActivityInGroup(SettingActivity.this, ListHistoryActivity.class, new String[]{"history"}, new String[]{"history"});
                } else {
                    Toast mToast = Toast.makeText(SettingActivity.this, R.string.login, Toast.LENGTH_LONG);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }
            }
        });

        layoutpointHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(GlobalValue.prefs.getStringValue("PREF_SETTING_USER_ACCESS_TOKEN"))) {
                    gotoActivityInGroup(SettingActivity.this, ListPointHistoryActivity.class, new String[]{"history"}, new String[]{"history"});
                } else {
                    Toast mToast = Toast.makeText(SettingActivity.this, R.string.login, Toast.LENGTH_LONG);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }

            }
        });

        // Redeem and gain-points start their activities with startActivity and a slide animation
        // rather than gotoActivityInGroup. Neither checks the access token.
        layoutRedeemPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openPage = new Intent(SettingActivity.this, ListProductActivity.class);
                // SendManualOrder is given the same list path and appends it to the API base to
                // fill its spinner.
                openPage.putExtra("link", "shop/list-shop.php");
                startActivity(openPage);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        layoutgainpoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openPage = new Intent(SettingActivity.this, QrReaderActivity.class);
                startActivity(openPage);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        lblManualOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // points holds the balance from the last successful totals response;
                // SendManualOrder compares each product's points against it.
                gotoActivityInGroup(SettingActivity.this, SendManualOrder.class, new String[]{"link", "points_with_user"}, new String[]{"shop/list-shop.php", points});
            }
        });

        lblAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivityInGroup(SettingActivity.this, AboutActivity.class, new String[]{}, new String[]{});
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
