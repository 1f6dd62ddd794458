/*
 * Covers the AI answer path from a chat. The first test signs in a teacher with the AI_QA
 * permission, posts a student's message, opens the conversation, selects the message in
 * multi-select mode, confirms the answer dialog and follows into TeaAiQADetailActivity, where the
 * question is filled in and the typed-out reply is awaited. The second test shows DayiDialog over
 * a plain FragmentActivity with twelve answers whose pictures come from a local HttpServer. It
 * scrolls a recycled row away while its first picture is still loading and checks that each
 * visible row ends up with its own answer's picture, told apart by width.
 */
package com.xh.arespunc.chat.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.dialog.DayiDialog;
import com.xh.arespunc.qadetail.bean.AiMsgBean;
import com.xh.arespunc.qadetail.ui.TeaAiQADetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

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
        // The teacher is put again, now with the AI_QA permission.
        backend.putUser("{\"id\":1001,\"name\":\"张老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1,\"permissions\":[\"AI_QA\"]}");
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        StartApp.follow(StartApp.launcherIntent());
        // The message is posted as the student 2002 to session 1001 before the app starts, so the
        // conversation loads it.
        chat("POST", "v1/users/2002/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"这道题怎么做\",\"token\":\"t1\"}");
        // The conversation is opened directly, with the peer 2002 as its session, rather than
        // through the list.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("sessionId", "2002").putExtra("sessionType", "SINGLE").putExtra("name", "李同学").putExtra("isGroup", false);
        ActivityController<ChatDetailActivity> controller = Robolectric.buildActivity(ChatDetailActivity.class, i).setup();
        ChatDetailActivity chat = controller.get();
        waitFor(() -> texts(chat).contains("这道题怎么做"));
        // A further 100 ms of looper time lets delayed posts run before the message menu is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Picks 多选 from the menu of the message with this text; the answer bar cl_dayi is expected
        // to show afterwards.
        ChatDetailActivityTest.menu(chat, "这道题怎么做", "多选");
        shadowOf(Looper.getMainLooper()).idle();
        View dayi = chat.findViewById(R.id.cl_dayi);
        assertTrue(dayi.isShown());
        dayi.performClick();
        // Confirming the dialog starts TeaAiQADetailActivity with the selected message.
        ChatDetailActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<TeaAiQADetailActivity> ai = Robolectric.buildActivity(TeaAiQADetailActivity.class, next).setup();
        // The question box may be filled after setup, hence the wait for the selected message's
        // text.
        waitFor(() -> "这道题怎么做".equals(((EditText) ai.get().findViewById(R.id.et_content)).getText().toString()));
        ai.get().findViewById(R.id.send).performClick();
        // the reply is typed out a character every 20 ms
        waitFor(() -> {
            // Each check moves the looper clock on by 500 ms, about 25 characters of the reply at
            // 20 ms each.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            String shown = texts(ai.get());
            // Passes only once the whole reply is on screen, not just the part typed so far.
            return shown.contains("这道题怎么做") && shown.contains("本机没有答疑服务，无法回答。");
        });
        // Both screens are destroyed here, since the After method only signs out.
        ai.destroy();
        controller.destroy();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void answerRowsScrolledIntoViewShowTheirOwnPictures() throws Exception {
        backend = StartApp.signIn();
        // answer i's picture is 20 + i pixels wide; the first answer's picture comes a second and a half late
        List<byte[]> pngs = new ArrayList<>();
        // Twelve PNG-encoded pictures with widths 20 to 31, so each one can be told apart by its
        // width.
        for (int i = 0; i < 12; i++) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(20 + i, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            pngs.add(png.toByteArray());
        }
        // Port 0 lets the system pick a free port, which is read back for the URLs.
        HttpServer pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets the other pictures be served while the request for picture 0 sleeps.
        pictures.setExecutor(Executors.newCachedThreadPool());
        pictures.createContext("/", exchange -> {
            // The answer number is the path with every non-digit removed, e.g. /answer7.png gives
            // 7.
            int i = Integer.parseInt(exchange.getRequestURI().getPath().replaceAll("\\D", ""));
            if (i == 0) {
                try {
                    // Delaying picture 0 keeps it in flight while its row is scrolled away and
                    // reused.
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // The length is given up front, so the body is sent with a fixed size.
            exchange.sendResponseHeaders(200, pngs.get(i).length);
            try (OutputStream o = exchange.getResponseBody()) {
                o.write(pngs.get(i));
            }
        });
        pictures.start();
        try {
            List<AiMsgBean> answers = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                // Each answer's URL names its own index, so the server returns picture i for
                // answer i.
                answers.add(new AiMsgBean(i, i, "http://127.0.0.1:" + pictures.getAddress().getPort() + "/answer" + i + ".png", 0));
            }
            // A plain FragmentActivity is enough to host the dialog fragment.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            DayiDialog dialog = new DayiDialog();
            dialog.setData(answers);
            dialog.show(host.getSupportFragmentManager(), "dayi");
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = dialog.getDialog().findViewById(R.id.rv_answer);
            // the list is scrolled down while the first answer's picture is still loading, until the row that
            // showed it comes back holding a later answer
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            // Stops once that holder is attached again and bound to a later position, after at
            // most 100 steps of 50 px.
            for (int i = 0; i < 100 && (first.getBindingAdapterPosition() <= 0 || first.itemView.getParent() != list); i++) {
                list.scrollBy(0, 50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Makes sure the reuse really happened; without it the picture check below would prove
            // nothing.
            assertTrue(first.getBindingAdapterPosition() > 0 && first.itemView.getParent() == list);
            // Waits until every attached row has some picture, which may still be a wrong, late
            // one.
            waitFor(() -> {
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (((ImageView) list.getChildAt(i).findViewById(R.id.iv_content)).getDrawable() == null) {
                        return false;
                    }
                }
                return true;
            });
            // the late pictures have come by now
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // Each row must show width 20 plus its adapter position, e.g. 25 pixels for answer 5;
            // a late picture 0 landing in a reused row would show 20.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                int position = list.getChildAdapterPosition(row);
                BitmapDrawable picture = (BitmapDrawable) ((ImageView) row.findViewById(R.id.iv_content)).getDrawable();
                assertEquals("row of answer " + position, 20 + position, picture.getBitmap().getWidth());
            }
        } finally {
            // stop(0) closes the server without waiting, and runs even when an assertion fails.
            pictures.stop(0);
        }
    }
}
