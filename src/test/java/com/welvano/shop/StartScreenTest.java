/*
 * Robolectric tests of the update flow that Main starts on launch, where a version check against
 * the local server offers an update. Accepting the offer either downloads the package to external
 * storage and starts its installer, or, with no storage mounted, shows a toast and starts nothing.
 * acceptUpdate waits for the offer dialog, presses its positive button and returns the dialog that
 * replaces it, the download progress.
 */
package com.welvano.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Before
    public void server() throws Exception {
        Shop.server();
    }

    /** Waits for the update offer that Main's version check brings, and accepts it. */
    private static Dialog acceptUpdate() throws Exception {
        Shop.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        // The negative button's label identifies the dialog as the update offer.
        assertEquals("以后再说", offer.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting closes the offer, and a new dialog, the progress, becomes the latest one
        // shown.
        Shop.until(() -> ShadowDialog.getLatestDialog() != offer);
        assertFalse(offer.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // The storage state is set before Main starts, so the download sees it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Dialog progress = acceptUpdate();
        Shop.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is saved under yiwanjia/download on external storage. Afterwards the .tmp
        // file is gone and the .apk holds 4096 bytes.
        File dir = new File(Environment.getExternalStorageDirectory(), "yiwanjia/download");
        File apk = new File(dir, "APK_DOWNLOAD_ID_YIWANJIA.apk");
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertEquals(4096, apk.length());
        assertFalse(new File(dir, "APK_DOWNLOAD_ID_YIWANJIA.tmp").exists());
        // The progress dialog closes once the installer is started.
        assertFalse(progress.isShowing());
    }

    @Test
    public void withoutExternalStorageTheDownloadStopsWithAToast() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Dialog progress = acceptUpdate();
        // With storage removed, the progress closes, a toast explains why, and no installer is
        // started.
        Shop.until(() -> !progress.isShowing());
        assertEquals("无法下载安装文件，请检查SD卡是否挂载", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
