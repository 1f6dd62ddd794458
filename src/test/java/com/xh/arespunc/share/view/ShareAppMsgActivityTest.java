package com.xh.arespunc.share.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static com.xh.arespunc.msgforward.view.MsgForWardActivityTest.click;
import static com.xh.arespunc.msgforward.view.MsgForWardActivityTest.close;
import static com.xh.arespunc.msgforward.view.MsgForWardActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.xh.arespunc.StartApp;
import com.xh.arespunc.contact.index.view.ContactListFragmentTest;
import com.xh.arespunc.share.model.ShareConstant;
import com.xh.common.util.FileUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.backend.Backend;

/** W1 + F3 + W6: an image shared in from another app is uploaded and sent to the picked contact; the app is told and offered the way back. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppMsgActivityTest {
    private Backend backend;

    @After
    public void tearDown() throws Exception {
        close();
        StartApp.signOut(backend);
    }

    @Test
    public void sharedImageReachesThePickedContact() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":2003,\"name\":\"王老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        backend.putContact("1001", "2003");
        StartApp.follow(StartApp.launcherIntent());
        File file = new File(FileUtil.getCachePath(), "shared.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent share = new Intent(app, ShareAppMsgActivity.class)
                .putExtra("shareType", "IMAGE").putExtra("packageName", "com.example.gallery").putExtra("appName", "相册")
                .putExtra("content", "[{\"path\":\"" + file.getPath() + "\",\"width\":40,\"height\":30}]").putExtra("userId", "1001");
        ShareAppMsgActivity a = open(Robolectric.buildActivity(ShareAppMsgActivity.class, share));
        waitFor(() -> texts(a).contains("私友名单"));
        com.google.android.material.tabs.TabLayout tabs = a.findViewById(com.xh.arespunc.R.id.tab_layout_contact);
        tabs.getTabAt(2).select();
        ContactListFragmentTest.click(a.getWindow().getDecorView(), "私友名单");
        waitFor(() -> texts(a).contains("王老师"));
        ContactListFragmentTest.click(a.getWindow().getDecorView(), "王老师");
        waitFor(() -> texts(a).contains("确定(1)"));
        click(a.getWindow().getDecorView(), "确定(1)");
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ContactListFragmentTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("返回相册"));
        assertTrue(chat("GET", "v1/users/2003/sessions/1001/messages?sessionType=SINGLE", null).contains("/files/"));
        Intent result = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(ShareConstant.SHARE_RESULT_ACTION, result.getAction());
        assertEquals("com.example.gallery", result.getStringExtra("message_appPackage"));
        // W6: the dialog's return goes back to the gallery
        android.content.ComponentName gallery = new android.content.ComponentName("com.example.gallery", "com.example.gallery.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, new android.content.IntentFilter("com.example.gallery.launcher"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "返回相册");
        assertEquals("com.example.gallery.launcher", shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(a.isFinishing());
    }
}
