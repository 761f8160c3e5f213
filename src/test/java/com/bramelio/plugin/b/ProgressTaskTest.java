/*
 * Checks that a message published through ProgressTask reaches a shown ProgressDialog once the
 * main looper has run its queued work.
 */
package com.bramelio.plugin.b;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

import com.bramelio.plugin.b.b.ProgressTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class ProgressTaskTest {

    @Test
    public void progressMessagesReachTheDialog() {
        // The dialog needs a real activity context, so Robolectric builds and sets up a plain
        // Activity first.
        ProgressDialog dialog = new ProgressDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        new ProgressTask(null, 1, dialog).publishMessage("paying");
        // Idling the main looper runs any update publishMessage posted there; the dialog's message
        // is read only afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("paying", String.valueOf(shadowOf(dialog).getMessage()));
    }
}
