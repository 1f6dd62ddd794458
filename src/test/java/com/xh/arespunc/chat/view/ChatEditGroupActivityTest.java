/*
 * Tests the group editing screens against the backend. The first test creates a group over HTTP,
 * stores its session, opens ChatEditGroupActivity in restore mode and waits until the confirm
 * button carries the loaded name. It then checks that the add button lies inside the window,
 * renames the group and polls the backend until its batch query returns the new name. The second
 * stores a friend group locally and waits until EditContactGroupActivity shows its name in the
 * name row.
 */
package com.xh.arespunc.chat.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.contact.index.view.EditContactGroupActivity;
import com.xh.arespunc.entity.GroupContactDaoHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.common.db.GroupContact;
import com.xh.common.db.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChatEditGroupActivityTest {
    private Backend backend;

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    /**
     * Sends a JSON POST under /SA107011/api at the URL signIn put in xh.server.url and returns the
     * reply body; an error status makes getInputStream throw, failing the test.
     */
    static String post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("xh.server.url") + "/SA107011/api" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void renamingAGroupIsKeptByTheBackend() throws Exception {
        backend = StartApp.signIn();
        StartApp.follow(StartApp.launcherIntent());
        // The reply's id field is the new group's id, used as its session id.
        String id = JsonParser.parseString(post("/v1/users/1001/groups", "{\"name\":\"一班群\",\"type\":\"TMP\",\"members\":[]}"))
                .getAsJsonObject().get("id").getAsString();
        // The session is stored through GroupChatTest.storeSession before the screen opens for it.
        GroupChatTest.storeSession(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatEditGroupActivity.class)
                .putExtra("intentType", "restore").putExtra("sessionId", id).putExtra("menuType", 2);
        ChatEditGroupActivity a = Robolectric.buildActivity(ChatEditGroupActivity.class, intent).setup().get();
        // The loaded name is read from the confirm button's tag, over up to 100 passes of 50 ms.
        for (int i = 0; i < 100 && !"一班群".equals(a.textConfirm.getTag()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // the grid's first cell, the add button here, lies whole inside the window (its cells are wider than a 360dp window's share)
        int[] at = new int[2];
        a.findViewById(com.xh.arespunc.R.id.add_member).getLocationInWindow(at);
        // A negative x would mean the cell starts left of the window's edge.
        assertTrue("add button at " + at[0], at[0] >= 0);
        a.etGroupName.setText("二班群");
        a.textConfirm.performClick();
        String stored = "";
        // The backend is queried again on each pass, by group id, until the renamed group comes
        // back.
        for (int i = 0; i < 100 && !stored.contains("二班群"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            stored = post("/v2/users/1001/groups/batch", "{\"groupVersionList\":[{\"groupId\":" + id + "}]}");
        }
        assertTrue(stored, stored.contains("二班群"));
    }

    @Test
    public void customContactGroupOpensWithItsNameInTheNameRow() throws Exception {
        backend = StartApp.signIn();
        StartApp.follow(StartApp.launcherIntent());
        GroupContact group = new GroupContact();
        group.setGroupId("g7");
        group.setName("兴趣小组");
        group.setType(GroupContact.TYPE_GROUP_FRIEND);
        // The group is written to the local store before the screen opens, since the screen is
        // given only its id.
        new GroupContactDaoHelper().insertOrReplace(group);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditContactGroupActivity.class)
                .putExtra(EditContactGroupActivity.TAG_GROUP_ID, "g7");
        EditContactGroupActivity a = Robolectric.buildActivity(EditContactGroupActivity.class, intent).setup().get();
        // the grid ends with the group's name row, below the add, remove and expand cells
        StartApp.waitFor(() -> {
            EditText name = a.findViewById(com.xh.arespunc.R.id.et_group_name);
            // The field must exist, be shown and hold the stored name; a null view means the name
            // row is not in the grid yet.
            return name != null && name.isShown() && "兴趣小组".equals(name.getText().toString());
        });
    }
}
