package com.xh.arespunc.chat.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.qadetail.ui.TeaAiQADetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChatAiAnswerTest {
    private Backend backend;

    @After
    public void tearDown() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void selectedMessageIsAskedAndTheStreamedReplyShown() throws Exception {
        backend = StartApp.signIn();
        // The signed-in user's own record is replaced by one carrying AI_QA. This happens before
        // the launcher intent is followed, so the startup sync reads the record with the
        // permission.
        backend.putUser("{\"id\":1001,\"name\":\"张老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1,\"permissions\":[\"AI_QA\"]}");
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        StartApp.follow(StartApp.launcherIntent());
        // Posting as user 2002 into the session with 1001 makes this an incoming message in the
        // teacher's conversation with the peer.
        chat("POST", "v1/users/2002/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"这道题怎么做\",\"token\":\"t1\"}");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("sessionId", "2002").putExtra("sessionType", "SINGLE").putExtra("name", "李同学").putExtra("isGroup", false);
        ActivityController<ChatDetailActivity> controller = Robolectric.buildActivity(ChatDetailActivity.class, i).setup();
        ChatDetailActivity chat = controller.get();
        waitFor(() -> texts(chat).contains("这道题怎么做"));
        // Once the text is visible, the main looper is advanced by 100 ms so the list has settled
        // before the row is long-pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ChatDetailActivityTest.menu(chat, "这道题怎么做", "多选");
        shadowOf(Looper.getMainLooper()).idle();
        // The answer button is only checked and tapped once the multi-select mode is on.
        View dayi = chat.findViewById(R.id.cl_dayi);
        assertTrue(dayi.isShown());
        dayi.performClick();
        // The confirmation dialog is the latest one opened, and its button is found by its exact
        // text.
        ChatDetailActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The confirmation starts the next screen through the application, not the conversation.
        // So the intent is taken from the shadow application and built into a real activity by
        // hand.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<TeaAiQADetailActivity> ai = Robolectric.buildActivity(TeaAiQADetailActivity.class, next).setup();
        // Waits until the selected message's text has been copied into the AI screen's input
        // before sending.
        waitFor(() -> "这道题怎么做".equals(((EditText) ai.get().findViewById(R.id.et_content)).getText().toString()));
        ai.get().findViewById(R.id.send).performClick();
        // the reply is typed out a character every 20 ms
        waitFor(() -> {
            // Each poll moves the main looper clock on by 500 ms. At 20 ms a character, that lets
            // about 25 more characters appear per round, and waitFor bounds how many rounds there
            // are.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            String shown = texts(ai.get());
            return shown.contains("这道题怎么做") && shown.contains("本机没有答疑服务，无法回答。");
        });
        // Both activities are destroyed so their lifecycles end before tearDown signs out.
        ai.destroy();
        controller.destroy();
    }
}
