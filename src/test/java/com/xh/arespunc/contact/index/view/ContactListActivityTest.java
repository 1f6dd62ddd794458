/*
 * Drives a homework share from another app through the forward screen into the group-send list,
 * then through the contact picker, and checks that the picker hands the ticked student's id to the
 * group editor. Each screen is built by next from the intent the previous screen started, so the
 * test only follows what the taps actually launched. The backend is kept in a field so that the
 * @After hook can sign out with the same backend the test signed in with.
 */
package com.xh.arespunc.contact.index.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.view.ChatEditGroupActivity;
import com.xh.arespunc.chat.view.ChatListFragmentTest;
import com.xh.arespunc.msgforward.view.MsgForWardActivity;
import com.xh.arespunc.msgforward.view.MsgForWardActivityTest;
import com.xh.arespunc.share.model.ShareConstant;
import com.zalnerex.open.msg.SendMessageToXH;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {
    private Backend backend;

    @After
    public void signOut() throws Exception {
        MsgForWardActivityTest.close();
        StartApp.signOut(backend);
    }

    /** Builds the screen the activity started last, as the tap that started it shows it. */
    private static Activity next(Activity from) throws Exception {
        // getNextStartedActivity takes the intent off the shadow's queue, so a later call on the
        // same activity sees only starts that came after this one.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class is loaded by the name in the intent's component, and the intent itself is
        // passed to buildActivity, so the new screen gets the extras the tap put in.
        return MsgForWardActivityTest.open(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next));
    }

    /** Homework shared in from another app goes to a new group send; its picker gives the class's student to the group editor. */
    @Test
    public void newGroupSendForASharePicksContactsForTheEditor() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        // Creates a contact group of type 1 for user 1001 with 2002 as its only member; its name
        // is the row the picker later expands.
        ChatListFragmentTest.chat("POST", "v1/users/1001/contacts/groups", "{\"name\":\"初一1班\",\"type\":1,\"members\":[2002]}");
        SendMessageToXH.Req req = new SendMessageToXH.Req();
        req.packageName = "com.example.homework";
        Bundle extras = new Bundle();
        // The Req is written into a Bundle, and that Bundle is merged into the share intent next
        // to the share type and the JSON content.
        req.toBundle(extras);
        Intent share = new Intent(ShareConstant.SHARE_ACTION).putExtras(extras)
                .putExtra(ShareConstant.SHARE_TYPE, ShareConstant.SHARE_TYPE_HOME_WORK).putExtra(ShareConstant.SHARE_CONTENT, "{\"workId\":7}");
        // Two follow calls move the share intent two launches on; MsgForWardActivity is built from
        // the second result.
        Intent forward = StartApp.follow(StartApp.follow(share));
        Activity pick = MsgForWardActivityTest.open(Robolectric.buildActivity(MsgForWardActivity.class, forward));
        MsgForWardActivityTest.click(pick.getWindow().getDecorView(), pick.getString(R.string.contact_choose_from_group_send));
        Activity list = next(pick);
        MsgForWardActivityTest.click(list.getWindow().getDecorView(), list.getString(R.string.chat_create_new));
        Activity picker = next(list);
        waitFor(() -> texts(picker).contains("初一1班"));
        ContactListFragmentTest.click(picker.getWindow().getDecorView(), "初一1班");
        waitFor(() -> texts(picker).contains("李同学"));
        // Idles the main looper for a second between the two taps on the picker, so the tap on the
        // member is not taken as a fast repeat of the tap on the group.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ContactListFragmentTest.click(picker.getWindow().getDecorView(), "李同学");
        // The number in brackets counts the ticked contacts, so this label means exactly one is
        // ticked.
        waitFor(() -> texts(picker).contains("确定(1)"));
        MsgForWardActivityTest.click(picker.getWindow().getDecorView(), "确定(1)");
        // peekNextStartedActivity leaves the intent queued, so the wait does not consume the
        // intent that the next line reads.
        waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null);
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(ChatEditGroupActivity.class.getName(), editor.getComponent().getClassName());
        // Contact ids travel as strings, so the single ticked student comes through as a
        // one-element list holding "2002".
        assertEquals(Collections.singletonList("2002"), editor.getSerializableExtra("contacts"));
    }
}
