/*
 * Feeds ShareToTimesActivity a file on disk the way the study-lock finish screen would, then taps
 * send. It then checks on the stub server that a public post with the default tag text and exactly
 * one image was created. It also checks that the uploaded bytes equal the file's, using the file
 * name taken from the image path as the key into the server's upload map.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.shiguang;

import android.content.Intent;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.stubserver.TimesEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareToTimesActivityTest {

    @Test
    public void sharedImageIsPostedWithTheDefaultText() throws Exception {
        TimesTests.signIn("30001", "锁机的同学");
        // the study-lock finish screen's screenshot, as it hands it over
        File shot = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lockshare.png");
        // A few arbitrary bytes are enough, because the check is byte-for-byte equality and not
        // that an image decodes.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(shot.toPath(), png);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareToTimesActivity.class)
                .putExtra("shareFrom", "studyLock").putExtra("fileName", shot.getAbsolutePath()).putExtra("userID", "30001");
        ShareToTimesActivity activity = Robolectric.buildActivity(ShareToTimesActivity.class, intent).setup().get();

        activity.findViewById(R.id.bt_send).performClick();
        // Waits until the screen closes itself before reading the toast and the server state.
        TimesTests.waitFor(activity::isFinishing);

        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        TimesEndpoints.Post post = null;
        // Keeps the last post by user 30001, the one just sent.
        for (TimesEndpoints.Post p : TimesTests.times().posts) {
            if (p.userID == 30001) {
                post = p;
            }
        }
        // No text was typed, so the description is the default tag for a share from studyLock.
        assertEquals("#锁机学习#", post.postDesc);
        assertTrue(post.isPublic);
        assertEquals(1, post.images.size());
        // The upload key is the part of the image path after the last slash.
        String name = post.images.get(0).substring(post.images.get(0).lastIndexOf('/') + 1);
        assertTrue(name.endsWith(".png"));
        assertArrayEquals(png, StubServer.shared().uploads.get(name));
    }
}
