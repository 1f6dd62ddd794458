package com.xh.arespunc.chat.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.model.ChatMessageModel;
import com.xh.common.db.ChatMsg;
import com.xh.common.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import standin.backend.Backend;

/** A video whose send failed earlier is sent again from its row's failed mark. */
@RunWith(RobolectricTestRunner.class)
public class ResendFailedVideoTest {
    private Backend backend;
    private ActivityController<ChatDetailActivity> controller;

    @Before
    public void signIn() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        StartApp.follow(StartApp.launcherIntent());
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        StartApp.signOut(backend);
    }

    private static String stored() {
        try {
            return chat("GET", "v1/users/1001/sessions/2002/messages?sessionType=SINGLE", null);
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void failedVideoWhoseFileIsThereIsUploadedAndSentAgain() throws Exception {
        File video = new File(FileUtil.getCachePath(), "v.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        File cover = new File(FileUtil.getCachePath(), "v.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // an earlier send of the video failed: the chat keeps it, marked failed
        ChatMessageModel model = new ChatMessageModel();
        ChatMsg failed = model.obtainVideoMsg(video.getPath(), cover.getPath(), "2002", video.length());
        failed.setSendStatus(-1);
        model.updateMsg(failed);

        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("sessionId", "2002").putExtra("sessionType", "SINGLE").putExtra("name", "李同学").putExtra("isGroup", false);
        controller = Robolectric.buildActivity(ChatDetailActivity.class, i).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycle_chat_msg_list);
        View[] mark = new View[1];
        waitFor(() -> (mark[0] = failedMark(list)) != null);
        mark[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> stored().contains("SINGLE_VIDEO") && stored().split("/files/").length > 2);
    }

    /** The failed mark a row of the list shows. */
    private static View failedMark(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View mark = list.getChildAt(i).findViewById(R.id.msg_send_failed);
            if (mark != null && mark.isShown()) {
                return mark;
            }
        }
        return null;
    }
}
