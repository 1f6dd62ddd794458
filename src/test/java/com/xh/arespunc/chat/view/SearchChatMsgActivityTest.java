/*
 * open builds the chat search hub for one session, clicks one of its entries and starts the
 * activity that entry launched, checking the session id and target class on the way. It is static
 * and package-visible for reuse. The single test receives a SINGLE_RES from 2002 and checks that
 * the file entry lists the file along with its type icon.
 */
package com.xh.arespunc.chat.view;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SearchChatMsgActivityTest {
    private Backend backend;

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    /** Clicks the hub's entry and starts the screen it opens. */
    static <T extends Activity> T open(String id, String type, int entry, Class<T> screen) {
        // The hub receives the session through its SESSION_ID and SESSION_TYPE extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchChatMsgActivity.class)
                .putExtra(SearchChatMsgActivity.SESSION_ID, id).putExtra(SearchChatMsgActivity.SESSION_TYPE, type);
        Activity hub = Robolectric.buildActivity(SearchChatMsgActivity.class, intent).setup().get();
        hub.findViewById(entry).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The entry must pass the same session id on and start the expected class; a mismatch
        // fails here, before the next screen is built.
        assertEquals(id, next.getStringExtra(SearchChatMsgActivity.SESSION_ID));
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void fileEntryListsTheSessionsFiles() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        // 2002 sends a resource message: id r1, file 作业.pdf, size 2048, type 2, escaped as a
        // string inside the message JSON.
        ChatListFragmentTest.chat("POST", "v1/users/2002/sessions/1001/messages", "{\"msgType\":\"SINGLE_RES\",\"msgContent\":"
                + "\"{\\\"id\\\":\\\"r1\\\",\\\"name\\\":\\\"作业.pdf\\\",\\\"size\\\":2048,\\\"type\\\":2}\",\"token\":\"t1\"}");
        StartApp.follow(StartApp.launcherIntent());
        // Uses the hub's tv_file entry, which must start SearchFileResultActivity.
        Activity files = open("2002", "SINGLE", R.id.tv_file, SearchFileResultActivity.class);
        // the row shows its file type's picture, which Glide loads into iv_type and decodes only from an image file
        waitFor(() -> ChatListFragmentTest.texts(files).contains("作业.pdf")
                && ((android.widget.ImageView) files.findViewById(R.id.iv_type)).getDrawable() != null);
    }
}
