/*
 * Starts the app the way a launcher does. The test finds the one MAIN/LAUNCHER activity for the
 * app's package in the manifest and builds it with that intent. It then waits for it to start
 * LoginActivity and checks that it finished and that the login fields and buttons are visible. The
 * texts on the login screen are printed, and the screen is drawn into a bitmap and saved as a PNG.
 */
package com.norberix.monroe_rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norberix.monroe_rewards.view.activity.tabsetting.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start: the manifest's launcher activity runs, the splash hands over to the login screen,
 * whose texts are printed and whose picture is saved as target/login.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTest {

    @Test
    public void theLauncherOpensTheLoginScreen() throws Exception {
        // Limiting the query to the app's own package keeps launchers of other packages out of the
        // count.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, PackageManager.MATCH_ALL);
        assertEquals(1, launchers.size());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launchers.get(0).activityInfo.name);
        Activity splash = Robolectric.buildActivity(launcher, main).setup().get();

        LoginActivity login = next(splash, LoginActivity.class);
        // The splash finishes once it hands over, so it is not left on the back stack behind the
        // login screen.
        assertTrue(splash.isFinishing());
        for (int id : new int[] { R.id.lbluserName, R.id.lblPassword, R.id.btnLogin, R.id.btnRegister,
                R.id.lblForgotPass, R.id.lblShowPass }) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
        printTexts(login.getWindow().getDecorView());

        View root = login.getWindow().getDecorView();
        // The bitmap takes the size that setup() gave the decor view; native graphics mode makes
        // draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the test's working directory.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/login.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // isShown() is false when the view or any of its ancestors is hidden, so hidden fields are
        // skipped.
        if (view instanceof TextView && view.isShown()) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // An empty text prints the hint in brackets instead; a view without a hint prints
            // "[null]".
            System.out.println(text.length() > 0 ? text : "[" + hint + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
