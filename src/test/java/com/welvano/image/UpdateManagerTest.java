package com.welvano.image;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @Test
    public void onlyANewerServerVersionIsOffered() {
        UpdateManager manager = UpdateManager.getInstance();
        manager.context = Robolectric.buildActivity(Activity.class).setup().get();
        String answer = "{\"versionCode\": \"2\", \"url\": \"http://127.0.0.1:8360/update.apk\"}";
        manager.versionCode = 2;
        new VersionCheckHandler(manager).handleMessage(Message.obtain(null, 1, answer));
        assertNull(ShadowDialog.getLatestDialog());
        manager.versionCode = 1;
        new VersionCheckHandler(manager).handleMessage(Message.obtain(null, 1, answer));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
