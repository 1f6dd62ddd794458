/*
 * Checks that a group file message can be added to that group's folder from the message's
 * long-press menu. User 1001 creates a group with 2002 and registers a resource at the data
 * center. 2002 posts a GROUP_RES message naming that resource, and the test opens the group chat
 * and long-presses the file card. It then picks "添加群文件", chooses the group in the add dialog and
 * confirms. The group-folder listing is polled until it holds the resource's file URL.
 */
package com.xh.arespunc.chat.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonParser;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.contact.index.view.ContactListFragmentTest;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.groupfile.dialog.GroupFileAddDialog;
import com.xh.arespunc.msgforward.view.MsgForWardActivityTest;
import com.xh.common.db.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.backend.Backend;

/** A file message added from the message menu to a group's folder is stored among that group's files. */
@RunWith(RobolectricTestRunner.class)
public class SaveToGroupFilesTest {
    private Backend backend;

    @After
    public void tearDown() throws Exception {
        StartApp.signOut(backend);
    }

    /**
     * With a body, setDoOutput makes the connection send it as a POST; with null it is a plain
     * GET. Any failure returns "", so callers that poll with contains simply see no match yet.
     */
    private static String dataCenter(String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("xh.server.url") + "/SA107011/XHDataCenter/api/" + path).openConnection();
            if (body != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            // try-with-resources closes the response stream after reading.
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void fileMessageIsStoredInTheChosenGroupFolder() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        StartApp.follow(StartApp.launcherIntent());
        // The group creation response's id is both the chat session id and the folder to pick
        // later.
        String id = JsonParser.parseString(chat("POST", "v1/users/1001/groups", "{\"name\":\"一班群\",\"type\":\"TMP\",\"members\":[2002]}"))
                .getAsJsonObject().get("id").getAsString();
        // Registers the file with the data center; the returned resourceId is what the chat
        // message points to.
        String res = JsonParser.parseString(dataCenter("v3/resourceTwo/resources/response?userId=1001",
                "{\"name\":\"作业.pdf\",\"fileUrl\":\"http://files/作业.pdf\",\"extension\":\"pdf\",\"resourceType\":2}"))
                .getAsJsonObject().get("resourceId").getAsString();
        // GROUP_RES content is a JSON string carrying id, name, size 2048 and type 2, escaped once
        // more inside the outer message JSON.
        chat("POST", "v1/users/2002/sessions/" + id + "/messages", "{\"msgType\":\"GROUP_RES\",\"msgContent\":"
                + "\"{\\\"id\\\":\\\"" + res + "\\\",\\\"name\\\":\\\"作业.pdf\\\",\\\"size\\\":2048,\\\"type\\\":2}\",\"token\":\"t1\"}");
        // The group id is handed to GroupChatTest.storeSession before the chat screen opens for
        // it.
        GroupChatTest.storeSession(id);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("sessionId", id).putExtra("sessionType", "GROUP").putExtra("name", "一班群").putExtra("isGroup", true);
        ActivityController<ChatDetailActivity> c = Robolectric.buildActivity(ChatDetailActivity.class, i).setup();
        ChatDetailActivity a = c.get();
        waitFor(() -> texts(a).contains("作业.pdf"));
        // Advancing 100 ms lets the chat list lay out, so find can locate the title view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View file = ChatDetailActivityTest.find(a.getWindow().getDecorView(), "作业.pdf");
        // Walks up from the title view to the first ancestor that takes long clicks.
        while (!file.isLongClickable()) {
            file = (View) file.getParent();
        }
        file.performLongClick(); // a file message's menu hangs on its card, not on its title
        shadowOf(Looper.getMainLooper()).idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // measure(0, 0) is UNSPECIFIED in both directions; the fixed 1000 x 1000 layout that
        // follows gives the popup's items bounds before one is clicked by its text.
        popup.measure(0, 0);
        popup.layout(0, 0, 1000, 1000);
        MsgForWardActivityTest.click(popup, "添加群文件");
        // The add dialog is found under the empty tag; the wait also requires the group's name in
        // its list, so the folder entry exists before it is clicked.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("") instanceof GroupFileAddDialog
                && ContactListFragmentTest.texts(((GroupFileAddDialog) a.getSupportFragmentManager().findFragmentByTag("")).getDialog().getWindow().getDecorView()).contains("一班群"));
        View dialog = ((GroupFileAddDialog) a.getSupportFragmentManager().findFragmentByTag("")).getDialog().getWindow().getDecorView();
        MsgForWardActivityTest.click(dialog, "一班群");
        dialog.findViewById(R.id.tv_add).performClick();
        // The stored entry is matched by the fileUrl given at registration, which links it to the
        // resource named in the message.
        waitFor(() -> dataCenter("v1/users/1001/groupChats/folder", null).contains("http://files/作业.pdf"));
        c.destroy();
    }
}
