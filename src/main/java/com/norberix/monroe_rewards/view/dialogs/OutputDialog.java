/*
 * Turns a scanned barcode into a points-and-cents amount, sends it to the server through
 * ModelManager.addPoints and reports the outcome in toasts. getInstance keeps one shared instance
 * but replaces the static context and activity on every call. The server callbacks read those
 * statics, so they use whatever the latest call stored. show sends the request immediately, then
 * inflates the output layout and wires up its copy and close buttons. On success or close, the
 * listener is notified and the stored activity is finished.
 */
package com.norberix.monroe_rewards.view.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.GlobalValue;
import com.norberix.monroe_rewards.modelmanager.ModelManager;
import com.norberix.monroe_rewards.modelmanager.ModelManagerListener;
import com.norberix.monroe_rewards.util.Utils;
import com.norberix.monroe_rewards.volley.ParserUtility;

public class OutputDialog {

	private AlertDialog dialog;

	private static OutputDialog outputDialog = null;
	private static Context context;
	private static Activity mActivity;

	public static OutputDialog getInstance(Context c, Activity a) {
		if (outputDialog == null) {
			outputDialog = new OutputDialog();
		}
		context = c;
        mActivity = a;

		return outputDialog;
	}

	public void show(final Activity activity, final OutputDialogListener outputDialogListener, String sBarCode) {

		dismiss();

		if (GlobalValue.prefs !=null)
			GlobalValue.prefs.getStringValue("PREF_SETTING_USER_ID");


        // The scanned code is the nines' complement of the value; last two digits are cents, the rest points
        int iLen = sBarCode.length();
        String sTemp ="";

        // Builds as many 9s as the barcode has digits, for example "9999" for "1234". Only
        // all-digit codes of at most 13 characters get a non-empty string; other input makes a
        // parse below throw NumberFormatException.
        if(iLen <=13){
            for(int i=0;i< iLen;i++){
                sTemp = sTemp+"9";
            }
        }

        long lTemp = Long.parseLong(sTemp);
        long lBarCode = Long.parseLong(sBarCode);

        // Each digit becomes 9 minus itself with no borrowing: 9999 - 1234 = 8765.
        long lResult = lTemp - lBarCode;

        String sFinalCode = lResult+"";

        // 8765 splits into cents "65" and points "87". The difference loses its leading zeros, and
        // the split needs at least two digits, so a result below 10 makes substring throw.
        String sCent = sFinalCode.substring(sFinalCode.length() - 2);
        String sPoint = sFinalCode.substring(0, sFinalCode.length() - 2);


		View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_output, null);

		ImageButton closeButton = (ImageButton) layout.findViewById(R.id.closeButton);
		final TextView contentView = (TextView) layout.findViewById(R.id.contentView);

            // The request is sent as soon as show runs, without waiting for any button press.
            ModelManager.addPoints(mActivity, sCent, sPoint, GlobalValue.prefs.getStringValue("PREF_SETTING_USER_ACCESS_TOKEN"), GlobalValue.prefs.getStringValue("PREF_SETTING_USER_TYPE"),new ModelManagerListener() {
                @Override
                public void onWSError(String error) {
                    String msg = ParserUtility.parseError(error);
                    if(msg != null) {
                        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }

                @Override
                public void onWSError() {
                    Toast toast = Toast.makeText(context, R.string.error_add_points, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                @Override
                public void OnSuccess(String strObjectName) {
                    Toast toast = Toast.makeText(context, R.string.success_add_points, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    outputDialogListener.onDialogClosed();
                    // Closes the activity last passed to getInstance once the points are added.
                    mActivity.finish();

                }
            });

		ImageButton actionCopy = (ImageButton) layout.findViewById(R.id.actionCopy);


		actionCopy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.copyTextToClipboard(activity, contentView.getText().toString());
				Utils.showToast(activity, activity.getApplicationContext().getResources().getString(R.string.copied));
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// The close button finishes the activity only when a listener was given; dismiss
				// runs either way.
				if (outputDialogListener != null) {
					outputDialogListener.onDialogClosed();
                    mActivity.finish();

				}
			}
		});
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public interface OutputDialogListener {
		public void onDialogClosed();
	}
}
