/*
 * User 1001 sends a text to 2002 from the chat screen and waits until both the server and the
 * screen have it. The test then picks "收藏" from the message's menu, chooses "我的文件" in the add
 * dialog and confirms. Success is polled from 1001's person-resource listing, where the text is
 * expected as a file named after it with an .html suffix.
 */
package com.xh.arespunc.chat.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.groupfile.dialog.GroupFileAddDialog;
import com.xh.arespunc.msgforward.view.MsgForWardActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.backend.Backend;

/** A text collected from the message menu into "my files" is stored in the teacher's resource centre. */
@RunWith(RobolectricTestRunner.class)
public class SaveToResourceTest {
    private Backend backend;

    @After
    public void tearDown() throws Exception {
        StartApp.signOut(backend);
    }

    /**
     * Any failure returns "", so the polling caller keeps waiting rather than failing.
     */
    private static String resources() {
        try (java.io.InputStream in = new URL(System.getProperty("xh.server.url") + "/SA107011/XHDataCenter/api/v1/personResource/file?userId=1001").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void collectedTextIsStoredInMyFiles() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        StartApp.follow(StartApp.launcherIntent());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("sessionId", "2002").putExtra("sessionType", "SINGLE").putExtra("name", "李同学").putExtra("isGroup", false);
        ActivityController<ChatDetailActivity> c = Robolectric.buildActivity(ChatDetailActivity.class, i).setup();
        ChatDetailActivity a = c.get();
        ((EditText) a.findViewById(R.id.et_msg_input)).setText("明天交作业");
        // Sends the typed text through the screen, so the message goes the same way as a user's
        // would.
        a.findViewById(R.id.send_msg).performClick();
        // Waits for the server copy first, so the menu acts on a message that has been sent.
        waitFor(() -> {
            try {
                return chat("GET", "v1/users/1001/sessions/2002/messages?sessionType=SINGLE", null).contains("明天交作业");
            } catch (Exception e) {
                return false;
            }
        });
        // Then waits for the row on screen, which the menu helper needs to find by its text.
        waitFor(() -> texts(a).contains("明天交作业"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // menu, shared from ChatDetailActivityTest, opens the row's menu for this text and picks
        // the "收藏" entry.
        ChatDetailActivityTest.menu(a, "明天交作业", "收藏");
        // The add dialog is found under the empty tag; waiting for the "我的文件" entry makes sure its
        // list has loaded before the click.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("") instanceof GroupFileAddDialog
                && com.xh.arespunc.contact.index.view.ContactListFragmentTest.texts(((GroupFileAddDialog) a.getSupportFragmentManager().findFragmentByTag("")).getDialog().getWindow().getDecorView()).contains("我的文件"));
        GroupFileAddDialog d = (GroupFileAddDialog) a.getSupportFragmentManager().findFragmentByTag("");
        MsgForWardActivityTest.click(d.getDialog().getWindow().getDecorView(), "我的文件");
        d.getDialog().findViewById(R.id.tv_add).performClick();
        // The stored file is named after the text plus ".html", for example 明天交作业.html.
        waitFor(() -> resources().contains("明天交作业.html"));
        c.destroy();
    }
}
