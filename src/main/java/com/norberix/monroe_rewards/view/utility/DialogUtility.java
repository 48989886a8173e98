package com.norberix.monroe_rewards.view.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norberix.monroe_rewards.R;

public class DialogUtility {

	/**
	 * A message with an OK button that just closes it.
	 */
	public static void alert(Context context, String message) {
		new AlertDialog.Builder(context).setTitle(R.string.app_name).setMessage(message)
				.setPositiveButton(R.string.btn_ok, null).show();
	}

	/**
	 * A list of options under a title: a tap on one calls onItemClick with its index and closes
	 * the dialog; the Cancel button calls onCancelClick. onCancel, when given, is told when the
	 * dialog is dismissed by the back key or a touch outside.
	 */
	public static void showSimpleOptionDialog(Context context, int titleId, String[] items,
			DialogInterface.OnCancelListener onCancel, DialogInterface.OnClickListener onItemClick,
			DialogInterface.OnClickListener onCancelClick) {
		new AlertDialog.Builder(context).setTitle(titleId).setItems(items, onItemClick)
				.setNegativeButton(R.string.btn_Cancel, onCancelClick).setOnCancelListener(onCancel).show();
	}

	public static void showYesNoDialog(Context context, int messageId, int yesId, int noId,
			DialogInterface.OnClickListener onYes, DialogInterface.OnClickListener onNo) {
		new AlertDialog.Builder(context).setMessage(messageId).setPositiveButton(yesId, onYes)
				.setNegativeButton(noId, onNo).show();
	}
}
