package com.xh.common.util;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.lzy.imagepicker.bean.ImageItem;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.view.ChatDetailActivity;
import com.xh.arespunc.chat.view.ChatListFragmentTest;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.common.db.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.backend.Backend;

/** A picture picked in a conversation is compressed, uploaded and sent, whatever its file is called. */
@RunWith(RobolectricTestRunner.class)
public class ChatPictureSendTest {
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
        if (controller != null) {
            controller.destroy();
        }
        StartApp.signOut(backend);
    }

    @Test
    public void pickedPictureWithoutAnExtensionIsSent() throws Exception {
        File picture = new File(FileUtil.getCachePath(), "IMG_0001");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Session session = new Session();
        session.setId("2002");
        session.setName("李同学");
        session.setSessionType("SINGLE");
        new SessionDaoHelper().update(session);
        controller = Robolectric.buildActivity(ChatDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("sessionId", "2002").putExtra("sessionType", "SINGLE").putExtra("name", "李同学").putExtra("isGroup", false)).setup();
        ChatDetailActivity chatScreen = controller.get();
        chatScreen.findViewById(R.id.ivChooseImg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chatScreen.findViewById(R.id.txt_photo).performClick();
        waitFor(() -> shadowOf(chatScreen).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent album = shadowOf(chatScreen).getNextStartedActivity();
        if (album == null) {
            album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(chatScreen).receiveResult(album, 1004, new Intent().putExtra("extra_result_items", items));
        waitFor(() -> stored().contains("SINGLE_IMAGE") && stored().contains("/files/"));
    }

    private static String stored() {
        try {
            return chat("GET", "v1/users/2002/sessions/1001/messages?sessionType=SINGLE", null);
        } catch (Exception e) {
            return "";
        }
    }
}
