/*
 * Lets the user pick which barcode formats the scanner handles, using a multi-choice list of every
 * format in ZXingScannerView.ALL_FORMATS. Selections are kept as positions in that collection's
 * iteration order. newInstance copies the caller's indices, each checkbox tap adds or removes a
 * position in that copy, and OK passes the copy to the listener. Cancel only closes the dialog.
 */
package com.norberix.monroe_rewards.view.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.google.zxing.BarcodeFormat;
import com.norberix.monroe_rewards.R;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class FormatSelectorDialogFragment extends DialogFragment {
	public interface FormatSelectorDialogListener {
		void onFormatsSaved(ArrayList<Integer> selectedIndices);
	}

	private ArrayList<Integer> mSelectedIndices;
	private FormatSelectorDialogListener mListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Retain this fragment across configuration changes.
		setRetainInstance(true);
	}

	public static FormatSelectorDialogFragment newInstance(FormatSelectorDialogListener listener, ArrayList<Integer> indices) {
		FormatSelectorDialogFragment fragment = new FormatSelectorDialogFragment();
		// A null list is treated as no formats selected.
		if (indices == null) {
			indices = new ArrayList<Integer>();
		}
		fragment.mSelectedIndices = new ArrayList<Integer>(indices);
		fragment.mListener = listener;
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// These fields are set only by newInstance and are not restored from a Bundle, so a
		// fragment created any other way has them null and closes itself.
		if (mSelectedIndices == null || mListener == null) {
			dismiss();
			return null;
		}

		String[] formatNames = new String[ZXingScannerView.ALL_FORMATS.size()];
		boolean[] selections = new boolean[ZXingScannerView.ALL_FORMATS.size()];
		int i = 0;
		for (BarcodeFormat format : ZXingScannerView.ALL_FORMATS) {
			formatNames[i] = format.toString();
			// Position i is checked when the saved indices contain it; for example, indices [0, 2]
			// check the first and third formats.
			if (mSelectedIndices.contains(i)) {
				selections[i] = true;
			}

			else {
				selections[i] = false;
			}
			i++;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.choose_formats)
				.setMultiChoiceItems(formatNames, selections,
						new DialogInterface.OnMultiChoiceClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which,
												boolean isChecked) {
								if (isChecked == true) {
									mSelectedIndices.add(which);
								}

								else if (mSelectedIndices.contains(which)) {
									// Removal goes through indexOf because remove(int) takes a
									// list position; passing which directly would drop the element
									// at that position rather than the value.
									mSelectedIndices.remove(mSelectedIndices.indexOf(which));
								}
							}
						})
				// Add the select buttons
				.setPositiveButton(R.string.ok_button,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								if (mListener != null) {
									mListener.onFormatsSaved(mSelectedIndices);
								}
							}
						})
				.setNegativeButton(R.string.cancel_button,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
		// Create the AlertDialog object and return it
		return builder.create();
	}
}
