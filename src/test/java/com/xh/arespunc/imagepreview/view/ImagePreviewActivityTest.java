/*
 * Drives the image viewer from a real conversation. `viewNewest` signs in, posts image messages
 * from the peer to the server, opens the conversation, and taps the last image bubble. It then
 * builds the viewer from the intent that tap starts. `shown` finds the ViewPager page whose
 * position equals the current item and reports its picture once the picture carries a tag. The
 * tests then save a page to the album, rotate and send a picture to a note, and check what the
 * note renders. Every test must call `viewNewest` first, because it sets the `conversation` field
 * that teardown destroys.
 */
package com.xh.arespunc.imagepreview.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.view.ChatDetailActivity;
import com.xh.arespunc.chat.view.ChatListFragmentTest;
import com.xh.arespunc.chat.view.NoteActivity;
import com.xh.arespunc.msgforward.view.MsgForWardActivityTest;
import com.xh.common.util.FileUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.backend.Backend;

/** Tapping an image in a conversation opens the viewer on it among the conversation's images; each page shown gets its picture, and 保存 puts it in the album. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {
    private Backend backend;
    private ActivityController<ChatDetailActivity> conversation;

    @After
    public void tearDown() throws Exception {
        conversation.destroy();
        StartApp.signOut(backend);
    }

    /**
     * Writes a solid blue PNG of the given size into the app's files dir and returns a JSON
     * fragment describing it. The quotes are backslash-escaped so the fragment can sit inside the
     * msgContent string of the message body built in `viewNewest`. For example, a.png at 300×200
     * becomes {"localimgUrl":"<path>","imgWidth":300,"imgHeight":200} once the outer JSON is
     * parsed.
     */
    private static String image(String name, int w, int h) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "{\\\"localimgUrl\\\":\\\"" + f.getPath() + "\\\",\\\"imgWidth\\\":" + w + ",\\\"imgHeight\\\":" + h + "}";
    }

    /**
     * Depth-first walk that appends every view with the given id, the root included, so all image
     * bubbles of the conversation are found whatever their nesting.
     */
    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        // Leaf views end the loop at once because the instanceof test fails before any cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /** The picture of the pager's current page, once its file is loaded into it (null before). */
    private static ImageView shown(ViewPager pager) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: the pages are laid out
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // ViewPager.LayoutParams does not expose its page position publicly, so it is read by
            // reflection to match a child view to the current item.
            if ((int) ReflectionHelpers.getField(page.getLayoutParams(), "position") == pager.getCurrentItem()) {
                // The page's first child is taken as its picture.
                ImageView photo = (ImageView) ((ViewGroup) page).getChildAt(0);
                return photo.getTag() != null ? photo : null;
            }
        }
        return null;
    }

    /** The teacher's conversation with the student who sent these pictures, and the viewer opened by tapping the newest. */
    private ActivityController<ImagePreviewActivity> viewNewest(String... pictures) throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        // Each picture becomes one SINGLE_IMAGE message from 2002 to 1001. Each gets its own token
        // t0, t1 and so on, and they are posted in argument order, so the last argument is the
        // newest message.
        for (int k = 0; k < pictures.length; k++) {
            chat("POST", "v1/users/2002/sessions/1001/messages", "{\"msgType\":\"SINGLE_IMAGE\",\"msgContent\":\"" + pictures[k] + "\",\"token\":\"t" + k + "\"}");
        }
        StartApp.follow(StartApp.launcherIntent());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("sessionId", "2002").putExtra("sessionType", "SINGLE").putExtra("name", "李同学").putExtra("isGroup", false);
        ActivityController<ChatDetailActivity> c = conversation = Robolectric.buildActivity(ChatDetailActivity.class, i).setup();
        List<View> images = new ArrayList<>();
        // The list is cleared on every poll, so a retry does not count bubbles found on an earlier
        // pass twice.
        waitFor(() -> {
            images.clear();
            collect(c.get().getWindow().getDecorView(), R.id.rlImageLayout, images);
            return !images.isEmpty();
        });
        images.get(images.size() - 1).performClick(); // the newest, at the bottom of the conversation
        // The bubble starts the viewer through the application context, so the intent is read from
        // the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ImagePreviewActivity.class, next).setup();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture is decoded as on a device
    public void tappedImageIsShownAmongTheConversationsImages() throws Exception {
        ActivityController<ImagePreviewActivity> p = viewNewest(image("a.png", 300, 200), image("b.png", 200, 300));
        ViewPager pager = p.get().findViewById(R.id.viewpager);
        // Two pictures were sent, so the pager holds both, and index 1 is b.png, the newest one
        // that was tapped.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        waitFor(() -> shown(pager) != null);
        // Switching to page 0 shows a.png (300×200), so the saved file checked below has that
        // size.
        pager.setCurrentItem(0);
        waitFor(() -> shown(pager) != null);
        MsgForWardActivityTest.click(p.get().getWindow().getDecorView(), "保存");
        waitFor(() -> "已保存至相册".equals(ShadowToast.getTextOfLatestToast()));
        // The saved copy lies under the cache path at "download" followed by the source file's
        // absolute path. Because that path starts with a slash, the result is
        // cacheDir/download/<filesDir>/a.png.
        Bitmap saved = BitmapFactory.decodeFile(new File(FileUtil.getCachePath(), "download" + RuntimeEnvironment.getApplication().getFilesDir() + "/a.png").getPath());
        assertEquals(300, saved.getWidth());
        assertEquals(200, saved.getHeight());
        p.destroy();
    }

    /** A picture turned in the viewer and sent to a note lies turned on the note's board. */
    @Test
    public void pictureTurnedInTheViewerIsTurnedOnTheNote() throws Exception {
        ActivityController<ImagePreviewActivity> p = viewNewest(image("a.png", 300, 200));
        waitFor(() -> shown(p.get().findViewById(R.id.viewpager)) != null);
        MsgForWardActivityTest.click(p.get().getWindow().getDecorView(), "旋转");
        MsgForWardActivityTest.click(p.get().getWindow().getDecorView(), "发便签");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NoteActivity note = Robolectric.buildActivity(NoteActivity.class, next).setup().visible().get();
        waitFor(() -> note.getFloatingBitmap() != null);
        // A 300×200 picture turned once arrives on the note as 200×300, with width and height
        // swapped.
        assertEquals(200, note.getFloatingBitmap().getWidth());
        assertEquals(300, note.getFloatingBitmap().getHeight());
    }

    /** A note made on a picture from the viewer is sent as its board shows, without the picture's handles and buttons. */
    @Test
    public void noteOnAPictureIsSentWithoutThePicturesHandles() throws Exception {
        ActivityController<ImagePreviewActivity> p = viewNewest(image("a.png", 300, 200));
        waitFor(() -> shown(p.get().findViewById(R.id.viewpager)) != null);
        MsgForWardActivityTest.click(p.get().getWindow().getDecorView(), "发便签");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NoteActivity note = Robolectric.buildActivity(NoteActivity.class, next).setup().visible().get();
        waitFor(() -> note.getFloatingBitmap() != null);
        // A one-element array lets the anonymous drawable count draws from the test method.
        int[] drawn = {0};
        // The send button's background is replaced with a drawable that only counts its draw
        // calls. If the board were rendered with its buttons, the count would rise.
        note.findViewById(R.id.btn_floating_confirm).setBackground(new ColorDrawable() {
            @Override
            public void draw(Canvas canvas) {
                drawn[0]++;
            }
        });
        MsgForWardActivityTest.click(note.getWindow().getDecorView(), "发送");
        waitFor(note::isFinishing);
        // No draw while sending means the bitmap that was sent was rendered without the confirm
        // button.
        assertEquals(0, drawn[0]);
    }
}
