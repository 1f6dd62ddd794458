package com.xh.arespunc.chat.view;

import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;

import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChatDetailActivityTest {
    private Backend backend;
    private ChatDetailActivity chat;

    @Before
    public void openConversation() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        // The launcher intent is followed before the conversation is built, so the app's startup
        // sync has run by the time the conversation opens.
        StartApp.follow(StartApp.launcherIntent());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("sessionId", "2002").putExtra("sessionType", "SINGLE").putExtra("name", "李同学").putExtra("isGroup", false);
        chat = Robolectric.buildActivity(ChatDetailActivity.class, i).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        StartApp.signOut(backend);
    }

    /**
     * Fills the input and taps send without waiting. It is used alone where the send is expected
     * not to reach the backend.
     */
    private void type(String text) {
        ((EditText) chat.findViewById(R.id.et_msg_input)).setText(text);
        chat.findViewById(R.id.send_msg).performClick();
    }

    /**
     * Waits in three stages: the text is stored at the backend, then shown, then no row still has
     * a negative local id while marked sending. A test that sends twice relies on the first
     * message being settled before the second is typed.
     */
    private void send(String text) throws Exception {
        type(text);
        waitFor(() -> stored().contains(text));
        waitFor(() -> texts(chat).contains(text));
        // as a person sees it: the message shows as sent, with the id the backend gave it
        waitFor(() -> chat.getAdapterList().stream().noneMatch(m -> m.getMsgId() < 0 && m.getSendStatus() == 1));
    }

    /**
     * Reads the session as user 1001 would. Any failure gives an empty string, so a poll through
     * waitFor keeps trying instead of throwing.
     */
    private static String stored() {
        try {
            return chat("GET", "v1/users/1001/sessions/2002/messages?sessionType=SINGLE", null);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals text, checking
     * the view itself before its children in order. contentEquals compares characters only, so
     * styled text still matches. The result is null when nothing matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** Long-presses the message and picks an entry of its menu. */
    public static void menu(android.app.Activity chat, String message, String entry) {
        // The long press only posts the popup, so the main looper is idled before menuEntry reads
        // the latest popup window.
        find(chat.getWindow().getDecorView(), message).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        menuEntry(entry);
    }

    /** Picks an entry of the message menu that is shown. */
    private static void menuEntry(String entry) {
        // The popup's content view is measured and laid out by hand at a fixed 1000 by 1000 box
        // before it is searched.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.measure(0, 0);
        popup.layout(0, 0, 1000, 1000);
        View item = find(popup, entry);
        // The text found is usually a label inside the clickable entry, so the search climbs
        // through the parents until a view with a click listener is reached.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    @Test
    public void sentTextIsStoredByTheBackendAndShown() throws Exception {
        send("明天交作业");
    }

    /** The list redraws while the menu is open, so the pressed row shows another message: the menu still acts on the pressed one. */
    @Test
    public void menuActsOnThePressedMessageWhenTheListRedrawsMeanwhile() throws Exception {
        // Two messages give the list two rows, so one row can be rebound to show the other
        // message.
        send("第一条");
        send("第二条");
        View decor = chat.getWindow().getDecorView();
        RecyclerView list = chat.findViewById(R.id.recycle_chat_msg_list);
        // The pressed row's holder is kept before the press so it can be rebound afterwards.
        RecyclerView.ViewHolder pressed = list.findContainingViewHolder(find(decor, "第一条"));
        find(decor, "第一条").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Rebinding the pressed holder to the second message's position stands in for a redraw
        // while the menu is open. After it, the holder the press came from shows the second
        // message.
        list.getAdapter().bindViewHolder(pressed, list.findContainingViewHolder(find(decor, "第二条")).getAdapterPosition());
        menuEntry("多选");
        // Twenty milliseconds of looper time let the multi-select mode apply its row alphas before
        // they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // the chosen row shows in full, the other one dimmed
        assertEquals(1f, list.findContainingViewHolder(find(decor, "第一条")).itemView.getAlpha(), 0f);
        assertEquals(0.6f, list.findContainingViewHolder(find(decor, "第二条")).itemView.getAlpha(), 0f);
    }

    @Test
    public void revokedMessageIsMarkedByTheBackendAndShownAsRevoked() throws Exception {
        send("发错了");
        menu(chat, "发错了", "撤回");
        // The backend must mark the message REVOKED before the local revoke note is expected.
        waitFor(() -> stored().contains("REVOKED"));
        waitFor(() -> texts(chat).contains("你撤回了一条消息"));
    }

    @Test
    public void messageToADepartedAccountIsDroppedAndTheInputClosed() throws Exception {
        // The peer is marked departed only after the conversation has opened, so the send is the
        // first step to meet it.
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"departed\":true}");
        type("还在吗");
        waitFor(() -> "对方账户失效，无法发消息".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the input is disabled and the text never reaches the list.
        assertFalse(chat.findViewById(R.id.et_msg_input).isEnabled());
        assertFalse(texts(chat).contains("还在吗"));
    }

    @Test
    public void ownRevokedTextCanBeEditedAgain() throws Exception {
        send("发错了");
        menu(chat, "发错了", "撤回");
        waitFor(() -> texts(chat).contains("你撤回了一条消息"));
        ((EditText) chat.findViewById(R.id.et_msg_input)).setText("");
        chat.findViewById(R.id.tv_edit).performClick();
        waitFor(() -> "发错了".equals(((EditText) chat.findViewById(R.id.et_msg_input)).getText().toString()));
    }

    @Test
    public void selectedMessagesAreDeletedAtTheBackendAndFromTheScreen() throws Exception {
        send("第一条");
        send("第二条");
        menu(chat, "第一条", "多选");
        shadowOf(Looper.getMainLooper()).idle();
        // The delete button of the multi-select bar asks for confirmation in a dialog before
        // anything is removed.
        chat.findViewById(R.id.cl_del).performClick();
        View ok = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ok.performClick();
        // The backend marks the message DELETED first, and only then is its row expected to leave
        // the screen while the other row stays.
        waitFor(() -> stored().contains("DELETED"));
        waitFor(() -> !texts(chat).contains("第一条"));
        assertTrue(texts(chat).contains("第二条"));
    }
}
