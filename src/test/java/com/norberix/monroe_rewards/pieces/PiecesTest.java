/*
 * Covers helpers that no screen flow reaches: the barcode format chooser dialog, the QR encoder,
 * the asset reader, and the tab controller's routing of a request from a screen outside a tab
 * group. Each test sets up only what it needs under Robolectric and checks the result as a round
 * trip. The dialog is checked through its list and its listener, the encoder by decoding its
 * bitmap with ZXing's reader, the asset reader against the file on disk, and the routing through
 * the next started activity.
 */
package com.norberix.monroe_rewards.pieces;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.android.framework.Utility.GetAsset;
import com.android.framework.common.Request;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norberix.monroe_rewards.util.QRCodeUtils;
import com.norberix.monroe_rewards.view.activity.tabhome.AboutActivity;
import com.norberix.monroe_rewards.view.activity.tabnews.NewsDetailActivity;
import com.norberix.monroe_rewards.view.dialogs.FormatSelectorDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * The pieces no screen reaches on its own: the format chooser, the QR encoder, the asset reader and
 * the controller's way into a tab group from a screen outside one.
 */
@RunWith(RobolectricTestRunner.class)
public class PiecesTest {

    @Test
    public void formatSelectorListsTheFormatsAndHandsOnTheChoice() {
        // A bare FragmentActivity is enough to provide the fragment manager that hosts the dialog.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final ArrayList<Integer> saved = new ArrayList<Integer>();
        // Formats 0 and 2 start out checked; the listener collects whatever indices the dialog
        // hands over when the choice is confirmed.
        FormatSelectorDialogFragment fragment = FormatSelectorDialogFragment.newInstance(
                new FormatSelectorDialogFragment.FormatSelectorDialogListener() {
                    public void onFormatsSaved(ArrayList<Integer> selectedIndices) {
                        saved.addAll(selectedIndices);
                    }
                }, new ArrayList<Integer>(Arrays.asList(0, 2)));
        fragment.show(activity.getSupportFragmentManager(), "formats");
        // Fragment transactions are committed asynchronously; idling lets show take effect, so
        // getDialog returns the dialog.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        ListView list = dialog.getListView();
        // One row per ZXing format, each labelled with that format's toString.
        assertEquals(ZXingScannerView.ALL_FORMATS.size(), list.getCount());
        assertEquals(ZXingScannerView.ALL_FORMATS.get(1).toString(), list.getItemAtPosition(1));
        assertTrue(list.isItemChecked(0));
        assertFalse(list.isItemChecked(1));
        assertTrue(list.isItemChecked(2));

        // Clicks toggle the rows: row 0 is unchecked and row 3 is checked, which leaves 2 and 3
        // selected.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 3, 3);
        // The positive button delivers the selection, and idling then lets the listener callback
        // run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(2, 3), saved);
    }

    @Test
    public void qrCodeDecodesBackToTheText() throws Exception {
        // Decodes the bitmap with ZXing's own QR reader, so the test checks that a readable code
        // carries the text, not its exact pixel layout.
        Bitmap bitmap = new QRCodeUtils().encodeAsBitmap("5550000002:1234567890123");
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies the ARGB pixels row by row, with stride equal to width, into the flat array that
        // RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        assertEquals("5550000002:1234567890123", new QRCodeReader().decode(image).getText());
    }

    @Test
    public void getAssetReadsTheAppsAssets() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Relative path to the project's assets folder, so the test must run with the module root
        // as its working directory.
        String font = new String(Files.readAllBytes(Paths.get("src/main/assets/fonts/OpenSans-Regular.ttf")));
        assertEquals(font, GetAsset.getString(context, "fonts/OpenSans-Regular.ttf"));
        // The fonts folder is expected to hold exactly this one file.
        assertArrayEquals(new String[]{"OpenSans-Regular.ttf"}, GetAsset.getFileName(context, "fonts"));
        // The only pictures among the assets the app's AssetManager serves are the system's.
        Drawable logo = GetAsset.getDrawable(context, "images/android-logo-mask.png");
        // A positive intrinsic width shows that the PNG was decoded into a real drawable.
        assertTrue(logo.getIntrinsicWidth() > 0);

        // Missing assets make both readers return null rather than throw.
        assertNull(GetAsset.getString(context, "fonts/missing.txt"));
        assertNull(GetAsset.getDrawable(context, "images/missing.png"));
    }

    @Test
    public void aRequestFromAScreenOutsideATabGroupStartsItsActivity() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The assertion below expects a showNews request with activity ID 1010 to open
        // NewsDetailActivity.
        Request request = new Request("showNews", null);
        request.setActivityID(1010);
        // AboutActivity here is not inside a tab group, and the expected result is an ordinary
        // activity start, which its shadow records.
        about.gotoActivityInGroup(about, request);
        assertEquals(NewsDetailActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
