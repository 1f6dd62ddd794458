/*
 * Checks the collection search against the backend. The test collects two text messages, each
 * using its own text as its token so that the favorite call targets that message. It then types a
 * word into the search field and expects exactly the one message containing that word.
 */
package com.xh.arespunc.collection;

import static com.xh.arespunc.msgforward.view.MsgForWardActivityTest.close;
import static com.xh.arespunc.msgforward.view.MsgForWardActivityTest.open;
import static com.xh.arespunc.collection.CollectionActivityTest.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.backend.Backend;

/** Typing in the collection search lists the collected messages that hold the words. */
@RunWith(RobolectricTestRunner.class)
public class CollectionSearchActivityTest {
    private Backend backend;

    @After
    public void tearDown() throws Exception {
        close();
        StartApp.signOut(backend);
    }

    @Test
    public void typedWordsListTheMatchingCollectedMessage() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":1002,\"name\":\"李同学\"}");
        StartApp.follow(StartApp.launcherIntent());
        for (String text : new String[]{"明天交作业", "下午开会"}) {
            post("/api/v1/users/1002/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"" + text + "\",\"token\":\"" + text + "\"}");
            post("/api/v1/pub/users/1001/favorite", "{\"fromId\":1002,\"toId\":1001,\"sessionType\":\"SINGLE\",\"token\":\"" + text + "\"}");
        }
        CollectionSearchActivity a = open(Robolectric.buildActivity(CollectionSearchActivity.class));
        ((EditText) a.findViewById(R.id.search_et)).setText("开会");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        StartApp.waitFor(() -> a.getAdapter().getData().size() == 1);
        // Only "下午开会" contains "开会", so it is the single result.
        assertEquals("下午开会", a.getAdapter().getData().get(0).getContent());
    }
}
