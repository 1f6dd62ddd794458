/*
 * Checks the share entry point. A PDF written into the app's files dir is handed to
 * MsgForwardConfirmActivity as a file Uri, along with the name of the app it came from. The screen
 * copies the file into the cache dir and shows its name and size. Tapping rl_forward records an
 * intent for MsgForWardActivity that carries the file as a SINGLE_RES message.
 * MsgForWardActivityTest's open and close track and destroy the screen, and tearDown closes it
 * before signing out.
 */
package com.xh.arespunc.msgforward.view;

import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static com.xh.arespunc.msgforward.view.MsgForWardActivityTest.close;
import static com.xh.arespunc.msgforward.view.MsgForWardActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import standin.backend.Backend;

/** A file shared from another app is copied, shown, and a teacher's tap opens the forward picker with it. */
@RunWith(RobolectricTestRunner.class)
public class MsgForwardConfirmActivityTest {
    private Backend backend;

    @After
    public void tearDown() throws Exception {
        close();
        StartApp.signOut(backend);
    }

    @Test
    public void sharedPdfIsCopiedAndForwardOpensThePickerWithIt() throws Exception {
        backend = StartApp.signIn();
        StartApp.follow(StartApp.launcherIntent());
        Application app = RuntimeEnvironment.getApplication();
        File pdf = new File(app.getFilesDir(), "report.pdf");
        // The content is 13 bytes, so the screen's summary line reads PDF 13.
        Files.write(pdf.toPath(), "%PDF-1.4 test".getBytes());
        MsgForwardConfirmActivity a = open(Robolectric.buildActivity(MsgForwardConfirmActivity.class,
                new Intent(app, MsgForwardConfirmActivity.class).setData(Uri.fromFile(pdf)).putExtra("APP_NAME", "文件管理")));
        StartApp.waitFor(() -> texts(a).contains("report.pdf"));
        // The screen's full text dump is the failure message.
        assertTrue(texts(a), texts(a).contains("PDF 13"));
        assertTrue(new File(app.getCacheDir(), "report.pdf").exists());
        a.findViewById(R.id.rl_forward).performClick();
        // performClick only records the start, so the first recorded intent is read back and
        // checked for target, type and content.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgForWardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SINGLE_RES", next.getStringExtra("msgType"));
        assertTrue(next.getStringExtra("msgContent").contains("report.pdf"));
    }
}
