package com.xh.arespunc.share.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static com.xh.arespunc.msgforward.view.MsgForWardActivityTest.click;
import static com.xh.arespunc.msgforward.view.MsgForWardActivityTest.close;
import static com.xh.arespunc.msgforward.view.MsgForWardActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.contact.index.view.ContactListFragmentTest;
import com.xh.arespunc.msgforward.view.MsgForWardActivityTest;
import com.xh.arespunc.share.model.ShareConstant;
import com.xh.common.util.FileUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import standin.backend.Backend;

/** An image shared in from another app is uploaded and sent to the picked contact; the app is told and offered the way back;
 * messages selected in a chat and forwarded through the contact picker reach the contacts picked there (one group send). */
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
        ShareAppMsgActivity a = shareAnImageToWang();
        waitFor(ShareAppMsgActivityTest::backToTheAppOffered);
        Application app = RuntimeEnvironment.getApplication();
        // the dialog shows once the picture's send is answered: as one who opens 王老师's chat, see that the backend holds it
        String[] stored = {"[]"};
        waitFor(() -> {
            try {
                return !"[]".equals(stored[0] = chat("GET", "v1/users/2003/sessions/1001/messages?sessionType=SINGLE", null));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        assertTrue(stored[0].contains("/files/"));
        Intent result = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(ShareConstant.SHARE_RESULT_ACTION, result.getAction());
        assertEquals("com.example.gallery", result.getStringExtra("message_appPackage"));
        // the dialog's return goes back to the gallery
        android.content.ComponentName gallery = new android.content.ComponentName("com.example.gallery", "com.example.gallery.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, new android.content.IntentFilter("com.example.gallery.launcher"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "返回相册");
        assertEquals("com.example.gallery.launcher", shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(a.isFinishing());
    }

    @Test
    public void sharedImageThatTheContactRefusesIsShownAsFailed() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":2003,\"name\":\"王老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        backend.putContact("1001", "2003");
        chat("POST", "v1/users/2003/shields", "{\"peerIds\":[1001]}"); // 王老师 has blocked 张老师's messages
        StartApp.follow(StartApp.launcherIntent());
        shareAnImageToWang();
        waitFor(() -> "对方已屏蔽你的消息".equals(ShadowToast.getTextOfLatestToast()) || backToTheAppOffered());
        assertFalse(backToTheAppOffered());
    }

    @Test
    public void selectedMessagesReachTheTwoContactsPickedInThePicker() throws Exception {
        backend = StartApp.signIn();
        MsgForWardActivityTest.threeFriends(backend);
        chat("POST", "v1/users/1001/contacts/groups", "{\"name\":\"语文组\",\"type\":0,\"members\":[2003,2004]}");
        pickTwoContactsAndSend(MsgForWardActivityTest.forwardTwoSelected(), "共2条消息");
        // a teacher's forward to several contacts goes to one new group send with them
        waitFor(() -> inAGroupSend("2003") && inAGroupSend("2004"));
    }

    @Test
    public void oneSelectedMessageForwardedToTwoPickedContactsClosesTheScreen() throws Exception {
        backend = StartApp.signIn();
        MsgForWardActivityTest.threeFriends(backend);
        chat("POST", "v1/users/1001/contacts/groups", "{\"name\":\"语文组\",\"type\":0,\"members\":[2003,2004]}");
        ShareAppMsgActivity a = pickTwoContactsAndSend(MsgForWardActivityTest.forwardFirstSelected(), "共1条消息");
        // the one message goes out as the new group send's notice; then the screen closes
        waitFor(a::isFinishing);
    }

    /** Shares a picture from the gallery app and picks 王老师 among the private friends; the picture is sent to him. */
    private static ShareAppMsgActivity shareAnImageToWang() throws Exception {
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
        return a;
    }

    /** Whether the share's success dialog, with its way back to the gallery, shows. */
    private static boolean backToTheAppOffered() {
        return ShadowDialog.getLatestDialog() != null
                && ContactListFragmentTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("返回相册");
    }

    /** From the forward picker, picks 赵老师 and 王老师 in the contacts' 语文组 and sends what the confirm dialog counts. */
    private ShareAppMsgActivity pickTwoContactsAndSend(Activity picker, String count) throws Exception {
        picker.findViewById(com.xh.arespunc.R.id.tvChooseFromContacts).performClick();
        ShareAppMsgActivity a = open(Robolectric.buildActivity(ShareAppMsgActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        waitFor(() -> texts(a).contains("语文组"));
        ContactListFragmentTest.click(a.getWindow().getDecorView(), "语文组");
        waitFor(() -> texts(a).contains("赵老师") && texts(a).contains("王老师"));
        ContactListFragmentTest.click(a.getWindow().getDecorView(), "赵老师");
        ContactListFragmentTest.click(a.getWindow().getDecorView(), "王老师");
        waitFor(() -> texts(a).contains("确定(2)"));
        click(a.getWindow().getDecorView(), "确定(2)");
        MsgForWardActivityTest.tap(MsgForWardActivityTest.dialogWith(count).getWindow().getDecorView(), "发送");
        return a;
    }

    /** Whether both forwarded messages are in one of the user's group sessions at the backend. */
    private static boolean inAGroupSend(String user) {
        try {
            JsonObject recent = JsonParser.parseString(chat("GET", "v2/users/" + user + "/sessions/recent", null)).getAsJsonObject();
            for (JsonElement e : recent.getAsJsonArray("sessions")) {
                JsonObject s = e.getAsJsonObject();
                if ("GROUP".equals(s.get("sessionType").getAsString())) {
                    String stored = chat("GET", "v1/users/" + user + "/sessions/" + s.get("sessionId").getAsString() + "/messages?sessionType=GROUP", null);
                    if (stored.contains("第一条") && stored.contains("第二条")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
