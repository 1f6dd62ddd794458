/*
 * Robolectric tests that drive the one-to-one conversation between user 1001 and user 2002 against
 * the Backend that StartApp.signIn returns. Each test first puts a message in the conversation: by
 * posting it through ChatListFragmentTest.chat before opening the activity (receive), or by
 * sending it from the input bar (open, menuEntry, pick, sendMicroClass). The test then checks the
 * row's view holder, taps it, and reads the screen it starts through started(). Sends are
 * confirmed by polling stored(), the backend's copy of the conversation, for the message type and
 * an uploaded "/files/" address. tearDown destroys the controller that open() set, so each test
 * must reach open(), directly or through a helper.
 */
package com.xh.arespunc.chat.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lzy.imagepicker.bean.ImageItem;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.dialog.RenameMicroClassDialog;
import com.xh.arespunc.chat.model.ChatMessageModel;
import com.xh.arespunc.chat.model.viewholder.ChatMsgDocViewHolder;
import com.xh.arespunc.chat.model.viewholder.ChatMsgHistoryViewHolder;
import com.xh.arespunc.chat.model.viewholder.ChatMsgImgViewHolder;
import com.xh.arespunc.chat.model.viewholder.ChatMsgLetterViewHolder;
import com.xh.arespunc.chat.model.viewholder.ChatMsgTextViewHolder;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.msgforward.view.MsgForWardActivityTest;
import com.xh.common.http.RequestUrl;
import com.xh.arespunc.chat.model.viewholder.ChatMsgVideoViewHolder;
import com.xh.arespunc.chat.model.viewholder.ChatMsgVoiceViewHolder;
import com.xh.arespunc.chat.model.viewholder.ExamViewHolder;
import com.xh.arespunc.chat.model.viewholder.HomeWorkViewHolder;
import com.xh.arespunc.chat.model.viewholder.NotifyWithActionViewHolder;
import com.xh.arespunc.chat.model.viewholder.QuestionViewHolder;
import com.xh.arespunc.imagepreview.view.ImagePreviewActivity;
import com.xh.arespunc.quiz.ui.activity.QuizIMGCropActivity;
import com.xh.arespunc.share.js_interface.WebViewJsInterface;
import com.xh.arespunc.share.view.AgentWebActivity;
import com.xh.arespunc.share.view.AgentWebActivityTest;
import com.xh.arespunc.video.CameraCaptureVideoActivity;
import com.xh.arespunc.video.VideoPreviewActivity;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Session;
import com.xh.common.util.FileUtil;
import com.xh.microrecord.MicroRecordControllerTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import standin.backend.Backend;

/** Messages of each kind: sent from the conversation, or sent by the peer, shown with their own view and opened. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageKindsTest {
    /**
     * Seeded in signIn and handed back to StartApp.signOut in tearDown.
     */
    private Backend backend;
    /**
     * Set by open(); tearDown destroys it, so the activity does not outlive its test.
     */
    private ActivityController<ChatDetailActivity> controller;
    /**
     * The live activity of controller; views, started intents and the adapter list are read from
     * it.
     */
    private ChatDetailActivity chat;

    @Before
    public void signIn() throws Exception {
        // Signs in, then registers 1001, the signed-in teacher whose id later shows up as
        // userIdParam, teacherId and userId in opened addresses, then the peer, then links them as
        // contacts before the app's start path runs.
        backend = StartApp.signIn();
        // The TEACHER role and QUESTION permission are given to the signed-in user here, before
        // any test opens the conversation.
        backend.putUser("{\"id\":1001,\"name\":\"张老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1,\"permissions\":[\"QUESTION\"]}");
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        StartApp.follow(StartApp.launcherIntent());
    }

    @After
    public void tearDown() throws Exception {
        // The capture test sets this property; clearing it keeps it from reaching later tests in
        // the same JVM.
        System.clearProperty("xh.camera.video");
        controller.destroy();
        StartApp.signOut(backend);
    }

    /** Opens the conversation with the peer, as from its row in the session list (which the sync has stored). */
    private void open() {
        // The session is written through SessionDaoHelper before the activity is built, so session
        // 2002 exists when the activity starts.
        Session session = new Session();
        session.setId("2002");
        session.setName("李同学");
        session.setSessionType("SINGLE");
        new SessionDaoHelper().update(session);
        // The extras give session id 2002, type SINGLE, the display name and isGroup false,
        // matching the stored session.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("sessionId", "2002").putExtra("sessionType", "SINGLE").putExtra("name", "李同学").putExtra("isGroup", false);
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be found and clicked at once.
        controller = Robolectric.buildActivity(ChatDetailActivity.class, i).setup();
        chat = controller.get();
    }

    /** The peer sends a message; the conversation opens and the message's view holder is answered. */
    private <T extends RecyclerView.ViewHolder> T receive(String type, String content, Class<T> kind) throws Exception {
        // new JsonPrimitive(content) quotes and escapes the content, so structured content travels
        // as a string: {"voicelength":7} becomes "{\"voicelength\":7}" inside msgContent.
        chat("POST", "v1/users/2002/sessions/1001/messages", "{\"msgType\":\"" + type + "\",\"msgContent\":"
                + new JsonPrimitive(content) + ",\"token\":\"t1\"}");
        // Opening comes after the post, so the activity finds the message when it loads the
        // conversation.
        open();
        // A one-element array lets the lambda hand its result out, since a lambda may only capture
        // effectively final locals.
        Object[] hit = new Object[1];
        waitFor(() -> (hit[0] = holder(chat.getWindow().getDecorView(), kind)) != null);
        return kind.cast(hit[0]);
    }

    /** The first view, or list row's view holder, of the kind under v. */
    private static Object holder(View v, Class<?> kind) {
        // The search is depth first: the view itself, then the holders of a RecyclerView's
        // attached rows, then each child in turn. It returns the first match, or null when nothing
        // under v matches.
        if (kind.isInstance(v)) {
            return v;
        }
        // Only rows attached to the RecyclerView are checked, so a row scrolled out of the list is
        // never found.
        if (v instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) v).getChildCount(); i++) {
                RecyclerView.ViewHolder h = ((RecyclerView) v).getChildViewHolder(((RecyclerView) v).getChildAt(i));
                if (kind.isInstance(h)) {
                    return h;
                }
            }
        }
        // The instanceof test sits in the loop condition, so a plain View ends the search without
        // a cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Object h = holder(((ViewGroup) v).getChildAt(i), kind);
            if (h != null) {
                return h;
            }
        }
        return null;
    }

    /** The next screen started, by the conversation itself or through ARouter on the application. */
    private Intent started() throws Exception {
        // Both are polled because a screen can be started on the activity or, through ARouter, on
        // the application.
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, so each call to started() uses up
        // one started screen.
        Intent next = shadowOf(chat).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void install(String app) {
        // Registers the package with Robolectric's package manager, so the app finds it installed.
        PackageInfo info = new PackageInfo();
        info.packageName = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static String stored() {
        // Reads the conversation as the backend stores it; tests search this text for the types
        // and addresses they expect.
        try {
            return chat("GET", "v1/users/2002/sessions/1001/messages?sessionType=SINGLE", null);
        } catch (Exception e) {
            // A failed read gives an empty string, so every contains check is false and waitFor
            // keeps polling.
            return "";
        }
    }

    @Test
    public void recordedVoiceIsUploadedAndSent() throws Exception {
        // With RECORD_AUDIO granted, the press on the record button can start recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        open();
        chat.findViewById(R.id.ivVoice).performClick();
        View record = chat.findViewById(R.id.ivRecordImg);
        // A press starting at 10,10 with event time 0; the matching release comes 3000 ms later.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // the microphone: what it hears lands in the recorder's file
        Object recorder = ReflectionHelpers.getField(ReflectionHelpers.getField(chat, "presenter"), "mAudioRecorderUtils");
        // The recorder's file path is private, so it is read by reflection; the bytes written
        // begin with the AMR file header.
        Files.write(new File((String) ReflectionHelpers.getField(recorder, "filePath")).toPath(), new byte[]{'#', '!', 'A', 'M', 'R'});
        // Runs the main looper 3 seconds ahead, so the delayed work between press and release runs
        // as it would during a real 3-second hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 10, 10, 0));
        // Both parts must appear: the SINGLE_AUDIO type and a "/files/" address, which the message
        // carries only once the upload has finished.
        waitFor(() -> stored().contains("SINGLE_AUDIO") && stored().contains("/files/"));
    }

    @Test
    public void heardVoiceShowsItsLengthAndIsReportedHeard() throws Exception {
        ChatMsgVoiceViewHolder h = receive("SINGLE_AUDIO", "{\"serverpath\":\"http://127.0.0.1/v.amr\",\"voicelength\":7}", ChatMsgVoiceViewHolder.class);
        // A voicelength of 7 is shown as 7 followed by a double quote.
        assertEquals("7\"", h.tvVoiceLen.getText().toString());
        h.rlVoiceView.performClick();
        // Playing the voice reports it heard, which the backend stores as "read":true.
        waitFor(() -> stored().contains("\"read\":true"));
    }

    /** Opens the input bar's more-menu and taps one of its entries. */
    private void menuEntry(int entry) {
        chat.findViewById(R.id.ivChooseImg).performClick();
        // Idling lets the more-menu open and lay out before the entry's visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chat.findViewById(entry).isShown());
        chat.findViewById(entry).performClick();
    }

    /** Picks the file in the album the conversation opens. */
    private void pick(File file, boolean video) throws Exception {
        open();
        menuEntry(R.id.txt_photo);
        // The album is the next started screen; its intent is needed to answer it with
        // receiveResult.
        Intent album = started();
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        item.isVideo = video;
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The result answers request code 1004 with a one-item list under extra_result_items;
        // isVideo decides whether it is sent as a picture or as a video.
        shadowOf(chat).receiveResult(album, 1004, new Intent().putExtra("extra_result_items", items));
    }

    private void sendPicture(String name) throws Exception {
        File picture = new File(FileUtil.getCachePath(), name);
        // A 40×30 PNG written into the app's cache, so the pick points at a real image file.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        pick(picture, false);
        waitFor(() -> stored().contains("SINGLE_IMAGE") && stored().contains("/files/"));
    }

    @Test
    public void pickedImageIsUploadedAndSent() throws Exception {
        sendPicture("p.png");
    }

    @Test
    public void pickedPictureWithoutAnExtensionIsSent() throws Exception {
        // The same flow with a file name that has no extension, such as a camera roll name.
        sendPicture("IMG_0001");
    }

    @Test
    public void sentImageIsPostedToTheQuizCircle() throws Exception {
        sendPicture("p.png");
        // until the backend's answer gives the message its id, and the next frame binds the row to it
        waitFor(() -> chat.getAdapterList().stream().allMatch(m -> m.getMsgId() >= 0 && m.getMsgId() < 1000));
        // A further 100 ms of looper time lets the row bind to the message's new id before it is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((ChatMsgImgViewHolder) holder(chat.getWindow().getDecorView(), ChatMsgImgViewHolder.class)).rlImageLayout.performClick();
        // The preview is built from the started intent, as the system would build it.
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, started()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        preview.findViewById(R.id.image_send_quiz).performClick();
        Intent crop = started();
        assertEquals(QuizIMGCropActivity.class.getName(), crop.getComponent().getClassName());
        // The content extra is a JSON array; its first object's path must name a file that exists
        // for the crop screen.
        String image = JsonParser.parseString(crop.getStringExtra("content")).getAsJsonArray().get(0).getAsJsonObject().get("path").getAsString();
        assertTrue(new File(image).exists());
        // The preview is finished here, as tearDown only destroys the conversation.
        preview.finish();
    }

    @Test
    public void pickedVideoIsUploadedAndSentWithItsCover() throws Exception {
        File video = new File(FileUtil.getCachePath(), "v.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // the device's decoder: the video's first frame
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        pick(video, true);
        // More than two parts after the split means "/files/" occurs at least twice: once for the
        // video, once for its cover. For example "a/files/v/files/c" splits into 3.
        waitFor(() -> stored().contains("SINGLE_VIDEO") && stored().split("/files/").length > 2);
    }

    @Test
    public void failedVideoWhoseFileIsThereIsUploadedAndSentAgain() throws Exception {
        File video = new File(FileUtil.getCachePath(), "v.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        File cover = new File(FileUtil.getCachePath(), "v.png");
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(cover));
        // an earlier send of the video failed: the chat keeps it, marked failed
        ChatMessageModel model = new ChatMessageModel();
        // A video message to 2002 carrying the file's path, the cover's path and the file's size;
        // sendStatus -1 marks it failed before updateMsg stores it.
        ChatMsg failed = model.obtainVideoMsg(video.getPath(), cover.getPath(), "2002", video.length());
        failed.setSendStatus(-1);
        model.updateMsg(failed);
        open();
        RecyclerView list = chat.findViewById(R.id.recycle_chat_msg_list);
        View[] mark = new View[1];
        // Polled because the list binds its rows after open() returns.
        waitFor(() -> (mark[0] = failedMark(list)) != null);
        mark[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the failed mark asks for confirmation; confirming resends, uploading both files
        // again.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> stored().contains("SINGLE_VIDEO") && stored().split("/files/").length > 2);
    }

    /** The failed mark a row of the list shows. */
    private static View failedMark(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without the mark return null here; a mark that is present but not shown is
            // skipped too.
            View mark = list.getChildAt(i).findViewById(R.id.msg_send_failed);
            if (mark != null && mark.isShown()) {
                return mark;
            }
        }
        return null;
    }

    @Test
    public void videoRecordedFromTheInputBarIsSentIntoTheChat() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // the camera's lens: what it records
        File lens = File.createTempFile("lens", ".mp4");
        Files.write(lens.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The lens file's path is passed through the xh.camera.video property; tearDown clears it.
        System.setProperty("xh.camera.video", lens.getPath());
        open();
        menuEntry(R.id.txt_video);
        Intent capture = started();
        assertEquals(CameraCaptureVideoActivity.class.getName(), capture.getComponent().getClassName());
        ActivityController<CameraCaptureVideoActivity> c = Robolectric.buildActivity(CameraCaptureVideoActivity.class, capture).setup();
        View record = c.get().findViewById(R.id.capture_view);
        // The capture button must be on screen and drawn with a background before it is tapped.
        assertTrue(MsgForWardActivityTest.inSight(record) && record.getBackground() != null);
        // The capture view is tapped twice; the files the two taps leave start with VID_ and are
        // searched for below.
        record.performClick();
        record.performClick();
        // the device's decoder: the recording's first frame
        for (File f : new File(FileUtil.getCachePath()).listFiles((d, n) -> n.startsWith("VID_"))) {
            // Each recording gets a first frame, so a cover can be made for it.
            ShadowMediaMetadataRetriever.addFrame(f.getPath(), 0, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        }
        // All three must hold: the capture screen is finishing, the conversation shows a video
        // row, and the backend has the video message.
        waitFor(() -> c.get().isFinishing() && holder(chat.getWindow().getDecorView(), ChatMsgVideoViewHolder.class) != null
                && stored().contains("SINGLE_VIDEO"));
        // The capture activity has its own controller, so it is destroyed here.
        c.destroy();
    }

    @Test
    public void fileShowsItsNameAndDescriptionAndOpensItsAddress() throws Exception {
        // as the senders write it: the share's FILE wrapper around the file's own fields, a description and no size
        ChatMsgDocViewHolder h = receive("SINGLE_FILE", "{\"shareType\":\"FILE\",\"content\":"
                + new JsonPrimitive("{\"fileName\":\"教案.docx\",\"fileDesc\":\"第三单元\",\"dataUri\":\"content://fs/1\"}") + "}", ChatMsgDocViewHolder.class);
        // The title comes from fileName and the second line from fileDesc, both read from inside
        // the FILE wrapper.
        assertEquals("教案.docx", h.tvTitle.getText().toString());
        assertEquals("第三单元", h.tvContent.getText().toString());
        h.viewContent.performClick();
        // The file opens by its dataUri as the started intent's data.
        assertEquals("content://fs/1", started().getDataString());
    }

    @Test
    public void textNoteOpensInTheEditorAndPdfInThePreviewPage() throws Exception {
        // The text note (type 13, token t0) is posted first; receive then posts the PDF (type 8)
        // and opens the conversation holding both.
        chat("POST", "v1/users/2002/sessions/1001/messages", "{\"msgType\":\"SINGLE_RES\",\"msgContent\":"
                + new JsonPrimitive("{\"id\":\"n1\",\"name\":\"春游笔记\",\"size\":300,\"type\":13}") + ",\"token\":\"t0\"}");
        receive("SINGLE_RES", "{\"id\":\"p1\",\"name\":\"课表.pdf\",\"size\":2048,\"type\":8}", ChatMsgDocViewHolder.class);
        // Both pages sit under the server address from the xh.server.url property plus /WEB002011.
        String web = System.getProperty("xh.server.url") + "/WEB002011";
        MsgForWardActivityTest.tap(chat.getWindow().getDecorView(), "春游笔记");
        Intent editor = started();
        assertEquals(AgentWebActivity.class.getName(), editor.getComponent().getClassName());
        // The note opens read-only in the editor by id; the expected address keeps the double
        // ampersand the app builds.
        assertEquals(web + "/#/pages/editor?id=n1&&readonly=1", editor.getStringExtra("url"));
        MsgForWardActivityTest.tap(chat.getWindow().getDecorView(), "课表.pdf");
        Intent preview = started();
        assertEquals(AgentWebActivity.class.getName(), preview.getComponent().getClassName());
        // The PDF opens in the preview page by its id.
        assertEquals(web + "/index.html#/pages/preview?id=p1", preview.getStringExtra("url"));
    }

    /** The picture in the document row titled title, as drawn on the screen. */
    private Bitmap picture(String title) {
        // The list is taken as the parent of the first document row, so the search stays within
        // the conversation's list.
        RecyclerView list = (RecyclerView) ((View) ((ChatMsgDocViewHolder) holder(chat.getWindow().getDecorView(), ChatMsgDocViewHolder.class)).itemView.getParent());
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
            Drawable d = h instanceof ChatMsgDocViewHolder ? ((ChatMsgDocViewHolder) h).ivIcon.getDrawable() : null;
            // while Glide loads, the row shows no picture
            if (d != null && title.equals(((ChatMsgDocViewHolder) h).tvTitle.getText().toString())) {
                Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
                // Drawing into a 40×40 bitmap gives two rows' pictures a common size, so sameAs
                // can compare them pixel by pixel.
                d.setBounds(0, 0, 40, 40);
                d.draw(new Canvas(b));
                return b;
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pdfAndTextNoteShowTheirTypesPictures() throws Exception {
        chat("POST", "v1/users/2002/sessions/1001/messages", "{\"msgType\":\"SINGLE_RES\",\"msgContent\":"
                + new JsonPrimitive("{\"id\":\"n1\",\"name\":\"春游笔记\",\"size\":300,\"type\":13}") + ",\"token\":\"t0\"}");
        receive("SINGLE_RES", "{\"id\":\"p1\",\"name\":\"课表.pdf\",\"size\":2048,\"type\":8}", ChatMsgDocViewHolder.class);
        // each row's picture is loaded by Glide, the PDF's and the text note's differ
        waitFor(() -> picture("课表.pdf") != null && picture("春游笔记") != null && !picture("课表.pdf").sameAs(picture("春游笔记")));
    }

    @Test
    public void fileChosenOnTheFilePageIsSent() throws Exception {
        open();
        menuEntry(R.id.txt_document);
        // The file page is the next started screen, built from its intent.
        AgentWebActivity web = Robolectric.buildActivity(AgentWebActivity.class, started()).setup().get();
        // The page's JavaScript bridge is registered under the name webView; the test calls it as
        // the page would.
        WebViewJsInterface page = (WebViewJsInterface) shadowOf((WebView) holder(web.getWindow().getDecorView(), WebView.class))
                .getJavascriptInterface("webView");
        // sendFile takes a JSON array of chosen files; here one .docx with id r7.
        page.sendFile("[{\"id\":\"r7\",\"name\":\"教案.docx\",\"size\":2048,\"type\":2}]");
        waitFor(() -> stored().contains("SINGLE_RES") && stored().contains("教案.docx"));
    }

    /** The teacher records the lesson with 微课, names it 第一课 and sends it with 确定. */
    private void sendMicroClass(File lesson) throws Exception {
        sendMicroClass(lesson, "第一课");
    }

    /** The teacher records the lesson with 微课, names it and sends it with 确定. */
    private void sendMicroClass(File lesson, String name) throws Exception {
        // The recorder package must be installed for the micro-class entry to start it.
        install("com.zalnerex.cwpmaker");
        AgentWebActivityTest.startWorkManager();
        open();
        menuEntry(R.id.tv_micro_class);
        Intent record = started();
        // The entry starts a screen in the recorder's package, not in this app.
        assertEquals("com.zalnerex.cwpmaker", record.getComponent().getPackageName());
        // Plays the recorder's part: a sticky broadcast to the action named by
        // upload_broadcast_receiver, with the recording's path, a time of 45 and the sticky flag.
        chat.sendStickyBroadcast(new Intent(record.getStringExtra("upload_broadcast_receiver")).putExtra("path", lesson.getPath())
                .putExtra("time", 45).putExtra("courseware_sticky_broadcast", true));
        // the receiver takes the sticky copy back, which a device allows only to an app that asks for this permission
        assertTrue(Arrays.asList(chat.getPackageManager().getPackageInfo(chat.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains(Manifest.permission.BROADCAST_STICKY));
        // Idling delivers the broadcast, after which the rename dialog is among the fragments.
        shadowOf(Looper.getMainLooper()).idle();
        RenameMicroClassDialog rename = (RenameMicroClassDialog) chat.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RenameMicroClassDialog).findFirst().get();
        rename.getEtName().setText(name);
        // Confirms the typed name with the dialog's 确定 button.
        MsgForWardActivityTest.click(rename.getView(), "确定");
        // Checks for 第一课, which the name 第一课/复习 also contains.
        waitFor(() -> stored().contains("SINGLE_RES") && stored().contains("第一课"));
    }

    @Test
    public void recordedMicroClassIsRenamedAndSent() throws Exception {
        File cwp = new File(FileUtil.getCachePath(), "rec.cwp");
        Files.write(cwp.toPath(), new byte[]{1, 2, 3});
        sendMicroClass(cwp);
    }

    /** A name the file cannot take (a folder separator in it) leaves the recording under its own file name; it is still sent. */
    @Test
    public void microClassWhoseNameCannotBeAFileNameIsStillSent() throws Exception {
        File cwp = new File(FileUtil.getCachePath(), "rec.cwp");
        Files.write(cwp.toPath(), new byte[]{1, 2, 3});
        // The slash makes the name unusable as a file name; the send must still reach the backend.
        sendMicroClass(cwp, "第一课/复习");
    }

    @Test
    public void sentMicroClassPlaysInTheMicroClassPlayer() throws Exception {
        // Uses MicroRecordControllerTest's lesson file, a recording the player can read.
        sendMicroClass(new File(MicroRecordControllerTest.lesson()));
        // the person taps the row once it shows the lesson as sent: the upload's answer redraws the row
        waitFor(() -> ((ChatMsgDocViewHolder) holder(chat.getWindow().getDecorView(), ChatMsgDocViewHolder.class)).mProgressBar.getVisibility() == View.GONE);
        MsgForWardActivityTest.tap(chat.getWindow().getDecorView(), "第一课");
        PreviewCwpActivity player = Robolectric.buildActivity(PreviewCwpActivity.class, started()).setup().get();
        // The player reports a duration of 4000 ms once the lesson is loaded.
        waitFor(() -> player.getPlayerController().getDuration() == 4000);
        player.finish();
    }

    @Test
    public void linkAmongWordsOpensItsAddress() throws Exception {
        // A text from 1001 is posted before receive adds the peer's text, so both rows are in the
        // list.
        chat("POST", "v1/users/2002/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"老师看这个 http://e.cn/a?b=1 谢谢\",\"token\":\"t0\"}");
        receive("SINGLE_TEXT", "看这个 https://example.org/b?x=1，看完回我", ChatMsgTextViewHolder.class);
        MsgForWardActivityTest.tap(chat.getWindow().getDecorView(), "老师看这个 http://e.cn/a?b=1 谢谢");
        assertEquals("http://e.cn/a?b=1&userIdParam=1001", started().getStringExtra("url"));
        // the address ends before the Chinese comma
        MsgForWardActivityTest.tap(chat.getWindow().getDecorView(), "看这个 https://example.org/b?x=1，看完回我");
        assertEquals("https://example.org/b?x=1&userIdParam=1001", started().getStringExtra("url"));
    }

    @Test
    public void homeworkCardOpensTheHomework() throws Exception {
        // The content is nested twice: msgContent is a JSON string whose content field is itself a
        // JSON string, hence the triple backslashes.
        HomeWorkViewHolder h = receive("SINGLE_APP", "{\"shareType\":\"HOME_WORK\",\"content\":\"{\\\"homeWorkId\\\":\\\"77\\\",\\\"homeWorkTitle\\\":\\\"第三单元\\\"}\"}", HomeWorkViewHolder.class);
        assertEquals("第三单元", h.textHomeWorkTitle.getText().toString());
        h.viewContent.performClick();
        // The homework id travels as the homeWorkId extra.
        assertEquals("77", started().getStringExtra("homeWorkId"));
    }

    @Test
    public void examCardOpensTheExamPageForThisTeacher() throws Exception {
        ExamViewHolder h = receive("SINGLE_APP", "{\"shareType\":\"EXAM_LINK\",\"content\":\"{\\\"examId\\\":\\\"9\\\",\\\"dataUri\\\":\\\"http://e.cn/exam/index.html#/do\\\"}\"}", ExamViewHolder.class);
        h.viewContent.performClick();
        // The address's #/do fragment is dropped and examId and teacherId are added as a query:
        // …/index.html#/do becomes …/index.html?examId=9&teacherId=1001.
        assertEquals("http://e.cn/exam/index.html?examId=9&teacherId=1001", started().getStringExtra("examLinkUrl"));
    }

    @Test
    public void letterCardOpensTheLetterPageTheBackendNames() throws Exception {
        // the main screen asks the backend for the letter page's address
        backend.putLetterPage("http://letters.school.test/index.html#/");
        // The main screen is built only for its request at start; it is destroyed at once.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        // The address lands in the static RequestUrl.letterDetailH5, which the letter card reads
        // later.
        waitFor(() -> RequestUrl.letterDetailH5.startsWith("http://letters.school.test/"));
        ChatMsgLetterViewHolder h = receive("SINGLE_TEXT", "{\"msgType\":\"letter\",\"content\":\"{\\\"id\\\":\\\"31\\\"}\"}", ChatMsgLetterViewHolder.class);
        h.rlImageLayout.performClick();
        // The card loads the page in the conversation's own WebView, with userId and letterId
        // added after the base address.
        assertEquals("http://letters.school.test/index.html#/?userId=1001&letterId=31",
                shadowOf((WebView) chat.findViewById(com.zalnerex.agora.R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void notifyCardOfAnInstalledAppOpensItsAddress() throws Exception {
        // The card's target app must be installed for the card to open it.
        install("com.xh.acldtch");
        JsonObject card = new JsonObject();
        card.addProperty("title", "作业已布置");
        card.addProperty("action", "open_app");
        // The card JSON is nested as a string in notifyObjectJson, and that object as a string in
        // the share content.
        card.addProperty("dataUri", "acldtch://homework/8");
        JsonObject notify = new JsonObject();
        notify.addProperty("packageName", "com.xh.acldtch");
        notify.addProperty("type", "composite");
        notify.addProperty("notifyObjectJson", card.toString());
        NotifyWithActionViewHolder h = receive("SINGLE_APP", "{\"shareType\":\"ARESPUNC_NOTIFY\",\"content\":"
                + new JsonPrimitive(notify.toString()) + "}", NotifyWithActionViewHolder.class);
        assertEquals("作业已布置", h.tvTitle.getText().toString());
        h.viewContent.performClick();
        assertEquals("acldtch://homework/8", started().getDataString());
    }

    @Test
    public void quizCardOpensTheQuestion() throws Exception {
        QuestionViewHolder h = receive("SINGLE_APP", "{\"shareType\":\"QUESTION\",\"content\":\"{\\\"questionId\\\":55,\\\"fromName\\\":\\\"李同学\\\",\\\"thumbnail\\\":\\\"\\\",\\\"newQuiz\\\":1}\"}", QuestionViewHolder.class);
        // The title is built from fromName followed by 的提问.
        assertEquals("李同学的提问", h.textTitle.getText().toString());
        h.viewContent.performClick();
        // The question id is passed as an int extra named quizId.
        assertEquals(55, started().getIntExtra("quizId", 0));
    }

    @Test
    public void mergedHistoryOpensItsMessages() throws Exception {
        ChatMsgHistoryViewHolder h = receive("SINGLE_HISTORY_MESSAGE", "{\"title\":\"李同学的聊天记录\",\"histories\":[{\"name\":\"李同学\","
                + "\"chatMsg\":{\"type\":\"SINGLE_TEXT\",\"content\":\"明天几点到校\",\"fromId\":\"2002\"}}]}", ChatMsgHistoryViewHolder.class);
        h.llChat.performClick();
        // The detail screen is built from the started intent, and its visible texts are collected.
        HistoryMsgDetailActivity detail = Robolectric.buildActivity(HistoryMsgDetailActivity.class, started()).setup().get();
        String shown = ChatListFragmentTest.texts(detail);
        // The shown texts are the assertion message, so a failure prints what the screen held.
        assertTrue(shown, shown.contains("李同学的聊天记录") && shown.contains("明天几点到校"));
        detail.finish();
    }

    @Test
    public void receivedVideoPlaysInTheVideoPlayer() throws Exception {
        // The video's address is under /files/ on the test server; its thumbnail is the same
        // address with .png added.
        String url = System.getProperty("xh.server.url") + "/files/v.mp4";
        ChatMsgVideoViewHolder h = receive("SINGLE_VIDEO", "{\"thumbServerPath\":\"" + url + ".png\",\"serverUrl\":\"" + url + "\"}",
                ChatMsgVideoViewHolder.class);
        h.itemView.findViewById(R.id.iv_thumb).performClick();
        Intent player = started();
        assertEquals(VideoPreviewActivity.class.getName(), player.getComponent().getClassName());
        // The player gets the message's serverUrl as its path extra.
        assertEquals(url, player.getStringExtra("path"));
    }
}
