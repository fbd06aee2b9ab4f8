/*
 * Builds Main, then idles its looper in 20 ms steps until a dialog appears or 100 tries pass. It
 * prints every shown, non-empty text of the screen and of any dialog, depth first. Last, it draws
 * the decor view into a PNG.
 */
package com.welvano.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app (README: the start command; not part of the test run): the server stand-in when
 * nothing answers on its port, then Main; prints the texts on the screen and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Shop.server();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Dialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(20);
            shadowOf(main.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        View root = main.getWindow().getDecorView();
        System.out.println("== screen");
        print(root);
        if (dialog != null) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
        // The bitmap takes the decor view's laid-out size, and a zero width or height makes
        // createBitmap throw. Under the NATIVE graphics mode set on the class, draw renders pixels
        // into it. The target directory must already exist for FileOutputStream to open the file.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== wrote target/screen.png");
    }

    private static void print(View view) {
        // Returning here skips the whole hidden subtree, because children are reached only through
        // the recursion below.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
