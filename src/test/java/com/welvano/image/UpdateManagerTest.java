/*
 * Drives VersionCheckHandler directly with a message whose what is 1 and whose obj is the server's
 * JSON answer, using the UpdateManager from getInstance with its context and versionCode set by
 * each test. The first test checks that the update dialog appears only when the local versionCode
 * is below the server's. The second follows the dialog's confirm button into a download that
 * fails.
 */
package com.welvano.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @Test
    public void onlyANewerServerVersionIsOffered() {
        UpdateManager manager = UpdateManager.getInstance();
        manager.context = Robolectric.buildActivity(Activity.class).setup().get();
        String answer = "{\"versionCode\": \"2\", \"url\": \"http://127.0.0.1:8360/update.apk\"}";
        manager.versionCode = 2;
        // Equal versions, 2 and 2: no dialog is expected.
        new VersionCheckHandler(manager).handleMessage(Message.obtain(null, 1, answer));
        assertNull(ShadowDialog.getLatestDialog());
        manager.versionCode = 1;
        new VersionCheckHandler(manager).handleMessage(Message.obtain(null, 1, answer));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedDownloadClosesTheProgressWithAToast() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UpdateManager manager = UpdateManager.getInstance();
        manager.context = Robolectric.buildActivity(Activity.class).setup().get();
        manager.versionCode = 1;
        String answer = "{\"versionCode\": \"2\", \"url\": \"http://127.0.0.1:8360/missing.apk\"}";
        new VersionCheckHandler(manager).handleMessage(Message.obtain(null, 1, answer));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // This idle runs what the click posted. join then waits up to ten seconds for the download
        // thread, and the second idle delivers anything the thread posted to the main looper
        // before the progress dialog and the toast are checked.
        shadowOf(Looper.getMainLooper()).idle();
        manager.downloadThread.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.progressDialog.isShowing());
        assertEquals("无法下载安装文件，请检查SD卡是否挂载", ShadowToast.getTextOfLatestToast());
    }
}
