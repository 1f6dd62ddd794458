package com.xh.arespunc.chat.view;

import static com.xh.arespunc.StartApp.waitFor;

import android.app.Activity;
import android.os.Looper;

import com.xh.arespunc.StartApp;
import com.xh.arespunc.main.view.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChatListFragmentTest {
    public static final String PEER = "{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}";
    private Backend backend;

    @After
    public void tearDown() throws Exception {
        StartApp.signOut(backend);
    }

    /** Calls the chat service (SA107011) of the backend stand-in as the given user would. */
    public static String chat(String method, String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("xh.server.url") + "/SA107011/api/" + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }


    public static String texts(Activity a) {
        StringBuilder out = new StringBuilder();
        StartApp.printTexts(a.getWindow().getDecorView(), out);
        return out.toString();
    }

    @Test
    public void sessionListShowsThePeersUnreadMessages() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(PEER);
        backend.putContact("1001", "2002");
        for (int i = 1; i <= 2; i++) {
            chat("POST", "v1/users/2002/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"作业" + i + "\",\"token\":\"t" + i + "\"}");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().get();
        waitFor(() -> texts(main).contains("作业2") && texts(main).contains("李同学") && texts(main).contains("  2\n"));
    }
}
