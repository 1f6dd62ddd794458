/*
 * Checks that tapping the avatar on a user card opens a full-screen preview of that user's avatar.
 * The test signs in, registers peer 2002 as a contact, and shows the card in a bare host activity.
 * It then follows the intent the tap starts and checks the preview's image. Teardown needs `host`
 * to be set; `preview` may still be null if the test stops before the preview is built.
 */
package com.xh.arespunc.imagepreview.view;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.view.ChatListFragmentTest;
import com.xh.arespunc.contact.index.view.ContactListFragmentTest;
import com.xh.arespunc.quiz.ui.fragment.UserInfoDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HeadImagePreviewActivityTest {
    private Backend backend;
    /**
     * The host is a plain FragmentActivity, so the dialog card can be shown without starting the
     * app's own screens.
     */
    private ActivityController<FragmentActivity> host;
    private ActivityController<HeadImagePreviewActivity> preview;

    @After
    public void signOut() throws Exception {
        host.destroy();
        // The preview exists only if the test got as far as building it from the started intent.
        if (preview != null) {
            preview.destroy();
        }
        StartApp.signOut(backend);
    }

    /** Tapping the avatar on a user's card opens the full-screen avatar of that user. */
    @Test
    public void avatarOfTheCardIsShownFullScreen() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        StartApp.follow(StartApp.launcherIntent());
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The card is set to user 2002, the contact registered just above, and opened in the chat
        // scene.
        UserInfoDialogFragment card = new UserInfoDialogFragment().setUserId("2002").setSceneType(UserInfoDialogFragment.SCENE_TYPE_CHAT);
        card.show(host.get().getSupportFragmentManager(), UserInfoDialogFragment.TAG);
        // The card fills itself in asynchronously, so the avatar is clicked only once the peer's
        // name appears in its texts.
        waitFor(() -> card.getView() != null && ContactListFragmentTest.texts(card.getView()).contains("李同学"));
        card.requireView().findViewById(R.id.iv_head_portrait).performClick();
        // The card starts the preview through its host activity, so the intent is taken from that
        // activity's shadow rather than from the application's.
        preview = Robolectric.buildActivity(HeadImagePreviewActivity.class, shadowOf(host.get()).getNextStartedActivity()).setup();
        ImageView img = preview.get().findViewById(R.id.img);
        // The viewer keeps the shown user's id as a string under the R.id.avatar_id tag, so "2002"
        // confirms it opened the tapped user's avatar.
        assertEquals("2002", img.getTag(R.id.avatar_id));
        assertNotNull(img.getDrawable());
    }
}
