/*
 * Checks that a remark name set on a contact's edit screen reaches the backend. The peer is
 * registered with the lower-case student role and made a contact, and the app's start is run. The
 * test waits until the startup sync has stored the contact locally, then opens
 * ChatEditSingleActivity for it. The remark field opens a dialog where the name is typed and sent,
 * and the contacts endpoint is polled until it carries the name as the contact's title.
 */
package com.xh.arespunc.chat.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.entity.ContactDaoHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChatEditSingleActivityTest {
    private Backend backend;

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void remarkNameIsKeptByTheBackend() throws Exception {
        backend = StartApp.signIn();
        // a student as the contact list reads its role: the remark name is offered for students only
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"student\"],\"schoolId\":1}");
        backend.putContact("1001", "2002");
        StartApp.follow(StartApp.launcherIntent());
        // The edit screen is only opened once the startup sync has stored contact 2002 locally.
        StartApp.waitFor(() -> new ContactDaoHelper().loadWithNull("2002") != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatEditSingleActivity.class).putExtra("sessionId", "2002");
        ChatEditSingleActivity a = Robolectric.buildActivity(ChatEditSingleActivity.class, intent).setup().get();
        StartApp.waitFor(() -> a.findViewById(R.id.et_remark_name).isShown());
        // Tapping the remark field opens a dialog rather than editing in place, so the latest
        // dialog holds the input and the send button.
        a.findViewById(R.id.et_remark_name).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.tv_msg_content)).setText("小李");
        d.findViewById(R.id.tv_confirm_send).performClick();
        String stored = "";
        // Up to 100 rounds of idling plus a 50 ms sleep, about five seconds, reading the signed-in
        // user's contacts each time.
        for (int i = 0; i < 100 && !stored.contains("小李"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            stored = ChatListFragmentTest.chat("GET", "v2/users/1001/contacts", null);
        }
        // The final check asks for the exact title field, which is stricter than the loop's plain
        // text match.
        assertTrue(stored, stored.contains("\"title\":\"小李\""));
    }
}
