package com.norberix.monroe_rewards.view.qr;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.util.PermissionUtils;
import com.norberix.monroe_rewards.view.BaseActivity;
import com.norberix.monroe_rewards.view.dialogs.FormatSelectorDialogFragment;
import com.norberix.monroe_rewards.view.dialogs.OutputDialog;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Camera scanner opened from SettingActivity to gain points. Each code read goes to OutputDialog,
 * which adds its points and closes this screen on success. The right button picks the barcode
 * formats the scanner reads.
 */
public class QrReaderActivity extends BaseActivity implements ZXingScannerView.ResultHandler,
        OutputDialog.OutputDialogListener, FormatSelectorDialogFragment.FormatSelectorDialogListener {

    /** Same request code as SettingActivity's camera check. */
    private static final int REQUEST_CAMERA = 115;
    /** Pause before scanning again, long enough for the points request of the last code to end. */
    private static final int RESUME_DELAY = 3000;

    private ZXingScannerView scannerView;
    private boolean isCameraStarted = false;
    /** Indexes into ZXingScannerView.ALL_FORMATS; every format at first. */
    private ArrayList<Integer> selectedIndices = new ArrayList<Integer>();

    @Override
    protected int getContentViewID() {
        return R.layout.layout_qr_reader;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        btnControlLeft.setBackgroundResource(R.drawable.back_btn);
        lblTitleScreen.setText(getString(R.string.gain_points));
        scannerView = (ZXingScannerView) findViewById(R.id.scannerView);
        for (int i = 0; i < ZXingScannerView.ALL_FORMATS.size(); i++) {
            selectedIndices.add(i);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the camera when it is not granted yet; the answer arrives in
        // onRequestPermissionsResult.
        if (PermissionUtils.isPermissionGranted(this, PermissionUtils.CAMERA_PERMISSIONS, REQUEST_CAMERA)) {
            startScanner();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
        isCameraStarted = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScanner();
        }
    }

    /**
     * The camera can be opened only once, and both onResume and the permission answer may get
     * here.
     */
    private void startScanner() {
        if (!isCameraStarted) {
            scannerView.setResultHandler(this);
            scannerView.startCamera();
            isCameraStarted = true;
        }
    }

    @Override
    public void handleResult(Result result) {
        try {
            OutputDialog.getInstance(this, this).show(this, this, result.getText());
        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            // OutputDialog reads only numeric codes of up to 13 digits.
            Toast.makeText(this, R.string.error_add_points, Toast.LENGTH_LONG).show();
        }
        // On success OutputDialog finishes this screen. On a failure nothing else resumes the
        // scanner, so it resumes here, after a pause so the code still in front of the lens is
        // not sent twice.
        scannerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    scannerView.resumeCameraPreview(QrReaderActivity.this);
                }
            }
        }, RESUME_DELAY);
    }

    @Override
    public void onDialogClosed() {
        scannerView.resumeCameraPreview(this);
    }

    @Override
    protected void onButtonControlRightClick() {
        FormatSelectorDialogFragment.newInstance(this, selectedIndices)
                .show(getSupportFragmentManager(), "format_selector");
    }

    @Override
    public void onFormatsSaved(ArrayList<Integer> selectedIndices) {
        this.selectedIndices = selectedIndices;
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        for (int index : selectedIndices) {
            formats.add(ZXingScannerView.ALL_FORMATS.get(index));
        }
        scannerView.setFormats(formats);
    }
}
