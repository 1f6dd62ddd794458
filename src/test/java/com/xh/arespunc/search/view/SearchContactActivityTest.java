package com.xh.arespunc.search.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SearchContactActivityTest {
    private Backend backend;

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void searchFindsTheServersUserAndAddFriendSendsTheRequest() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":1003,\"name\":\"王老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        StartApp.follow(StartApp.launcherIntent());
        SearchContactActivity a = Robolectric.buildActivity(SearchContactActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.key_word_input)).setText("王");
        View add = null;
        for (int i = 0; i < 200 && (add == null || !add.isShown()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            add = a.findViewById(R.id.add_friend);
        }
        assertTrue("no result with add button", add != null && add.isShown());
        add.performClick();
        String url = System.getProperty("xh.server.url") + "/SA107011/api/v1/users/1003/friends/requests";
        String stored = "";
        for (int i = 0; i < 100 && !stored.contains("\"sourceId\":1001"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            stored = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(stored, stored.contains("\"sourceId\":1001"));
    }
}
