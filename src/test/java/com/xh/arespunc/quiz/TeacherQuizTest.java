/*
 * Robolectric tests of the teacher's quiz screens, each with teacher 1001 signed in and student
 * 2001 on the backend. Helpers create data over HTTP with OkHttp under the SA112003 prefix. ask()
 * makes a slot, a material and a question and returns the question's id; askInCircle() posts a
 * question to the teacher's circle. Each test then builds a screen and lays out its list by hand,
 * since nothing is drawn. It polls with waitFor until the loads arrive, taps controls, and checks
 * the views or reads the question back with question().
 */
package com.xh.arespunc.quiz;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.quiz.data.model.SetTagModel;
import com.xh.arespunc.quiz.data.repository.TagRepository;
import com.xh.arespunc.quiz.ui.activity.QuizCollectActivity;
import com.xh.arespunc.quiz.ui.activity.QuizDescActivity;
import com.xh.arespunc.quiz.ui.activity.QuizIMGCropActivity;
import android.widget.ImageView;
import java.io.File;
import com.xh.arespunc.quiz.ui.activity.QuizDetailViewPagerActivity2;
import com.xh.arespunc.quiz.data.model.QuizQuestionParamsModel;
import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.Arrays;
import com.xh.arespunc.quiz.ui.activity.QuizReplyAuditActivity;
import com.xh.arespunc.quiz.ui.activity.SetTagActivity;
import com.xh.arespunc.quiz.ui.fragment.QuizFragment;
import com.xh.arespunc.quiz.ui.fragment.tea.TeaApplyListActivity;
import com.xh.arespunc.quiz.ui.fragment.tea.TeaBatchManageActivity;
import com.xh.arespunc.quiz.ui.fragment.tea.bean.QuizItemNode;
import com.xh.arespunc.quiz.ui.fragment.tea.TeaQuesAnswerFragment;
import com.xh.arespunc.quiz.ui.fragment.tea.TeaShowFragment;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.android.material.tabs.TabLayout;
import com.xh.arespunc.quiz.ui.fragment.tea.bean.AppointmentItemNode;
import com.xh.arespunc.quiz.ui.fragment.tea.bean.QuizAppointmentNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import standin.backend.Backend;

/** The teacher's side of the quiz (teacher 1001, signed in) with questions of student 2001. */
@RunWith(RobolectricTestRunner.class)
public class TeacherQuizTest {
    /**
     * Path prefix of the qzone user endpoints; a user id follows it.
     */
    static final String Z = "/api/v1/qzone/users/";
    private Backend backend;

    @Before
    public void signInTeacher() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":2001,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
    }

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    static String http(String method, String path, String body) throws Exception {
        Request.Builder r = new Request.Builder().url(System.getProperty("xh.server.url") + "/SA112003" + path);
        // OkHttp rejects a body on GET and requires one on POST, PUT and PATCH, so a GET without a
        // body sends none and other methods without one send an empty JSON body.
        r.method(method, body == null && method.equals("GET") ? null : RequestBody.create(body == null ? "" : body, MediaType.get("application/json")));
        // try-with-resources closes the response, releasing its connection, after body().string()
        // has read it.
        try (Response res = new OkHttpClient().newCall(r.build()).execute()) {
            return res.body().string();
        }
    }

    /** Student 2001 asks teacher 1001 in a new online Q&A slot of tomorrow, open to any number (as the teacher's slot dialog sends it); returns the question's id. */
    static long ask(String content) throws Exception {
        return ask(content, "\"t.png\"");
    }

    /** As {@link #ask(String)}, with the material's thumbnail given as its JSON value (null: none). */
    static long ask(String content, String thumbnail) throws Exception {
        // One day ahead in milliseconds; the slot's start and end are the same instant.
        long tomorrow = System.currentTimeMillis() + 86_400_000L;
        // The slot's id is read as a string so it can be pasted straight into the question's body.
        String party = JsonParser.parseString(http("POST", Z + "1001/question/party", "{\"type\":2,\"appointmentTime\":" + tomorrow
                + ",\"endTime\":" + tomorrow + ",\"studentLimits\":0}")).getAsJsonObject().get("id").getAsString();
        // Keeping only the answer's digits gives the new material's id, e.g. an answer {"id":57}
        // becomes 57; this holds only while the answer holds no other digits.
        String m = http("POST", Z + "2001/material", "{\"content\":\"" + content + "\",\"extend\":\"{}\",\"thumbnail\":" + thumbnail + "}").replaceAll("\\D", "");
        http("POST", Z + "2001/question", "{\"questionPartyId\":" + party + ",\"materialId\":[" + m + "]}");
        // The first entry of the student's first page of questions is taken as the one just made.
        return JsonParser.parseString(http("GET", Z + "2001/questions?type=1&pageNo=0&pageSize=9", null)).getAsJsonObject()
                .getAsJsonArray("questionInfoDTOList").get(0).getAsJsonObject().get("questionId").getAsLong();
    }

    static String question(long id) throws Exception {
        return http("GET", Z + "1001/question/detail?questionId=" + id, null);
    }

    static RecyclerView laidOut(Activity a, int id) {
        // View.measure reads plain ints as measure specs; 1080 and 1920 carry no mode bits, so
        // they are UNSPECIFIED specs of those sizes.
        RecyclerView rv = a.findViewById(id);
        rv.measure(1080, 1920);
        // Layout makes the RecyclerView create its row views, so getChildAt works afterwards.
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** The texts the view shows, once laid out. */
    static String shown(View v) {
        // Same raw specs as laidOut, so lists inside bind their rows before the texts are
        // collected.
        v.measure(1080, 1920);
        v.layout(0, 0, 1080, 1920);
        StringBuilder b = new StringBuilder();
        StartApp.printTexts(v, b);
        return b.toString();
    }

    /** How many check boxes the view shows (the apply and batch screens share a card layout with two). */
    static int boxes(View v) {
        // Counts this view if it is a CheckBox that isShown, which also needs every parent
        // visible, then adds the counts of all children.
        int n = v instanceof CheckBox && v.isShown() ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += boxes(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    @Test
    public void teacherHomeListsTheQuestionsOfTheirSlots() throws Exception {
        // The question exists before the app starts, so the first load includes it.
        long id = ask("q1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().get();
        main.findViewById(R.id.tab_quiz_list).performClick();
        // Idling the main looper lets the tab's fragment transactions run before the child
        // fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        TeaQuesAnswerFragment home = (TeaQuesAnswerFragment) ((QuizFragment) main.getCurFragment()).getFragment()
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof TeaQuesAnswerFragment).findFirst().get();
        // The adapter's data is a tree of nodes; the wait ends once a slot node is among them.
        waitFor(() -> home.getAdapter().getData().stream().anyMatch(i -> i instanceof QuizAppointmentNode));
        QuizAppointmentNode slots = (QuizAppointmentNode) home.getAdapter().getData().stream()
                .filter(i -> i instanceof QuizAppointmentNode).findFirst().get();
        AppointmentItemNode days = slots.getSubItems().get(0);
        // The question sits at slot node, its first day item, getJinriDayi, that node's first
        // sub-item, then its first sub-item.
        assertEquals(id, (long) days.getJinriDayi().getSubItems().get(0).getSubItems().get(0).getId());
        // the slots' row draws the question under its day's tab
        waitFor(() -> shown(home.getRv()).contains("李同学") && shown(home.getRv().findViewById(R.id.rv_detail)).contains("李同学"));
    }

    @Test
    public void aShowcaseRowWithoutAPictureShowsNoneAfterAReload() throws Exception {
        // The thumbnail is a real picture file made by QuizShareDescTest.picture, so Glide can
        // load it.
        ask("q10", "\"" + QuizShareDescTest.picture("show.png", 400).getPath() + "\"");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().get();
        main.findViewById(R.id.tab_quiz_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        QuizFragment quiz = (QuizFragment) main.getCurFragment();
        TabLayout tabs = quiz.getView().findViewById(R.id.tab_layout_contact);
        // Tab 1 shows the showcase fragment, which is found afterwards among the child fragments.
        tabs.getTabAt(1).select();
        TeaShowFragment show = (TeaShowFragment) quiz.getFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TeaShowFragment).findFirst().get();
        // Ready once the single row shows the student and Glide has put a bitmap on its picture.
        waitFor(() -> show.getAdapter().getData().size() == 1 && shown(show.getRv()).contains("李同学")
                && ((ImageView) show.getRv().getChildAt(0).findViewById(R.id.iv_content)).getDrawable() instanceof GlideBitmapDrawable);
        // a question without a picture comes first once the teacher opens the showcase again
        ask("q11", "null");
        tabs.getTabAt(0).select();
        // Switching away and back reloads the showcase, the reload this test is about.
        tabs.getTabAt(1).select();
        waitFor(() -> show.getAdapter().getData().size() == 2);
        // Lays out again so the rows are bound to the new data.
        shown(show.getRv());
        // The newer question, which has no thumbnail, is listed first.
        assertEquals(null, show.getAdapter().getData().get(0).getThumbnail());
        // findViewHolderForAdapterPosition returns the row bound to position 0, not just the first
        // child view.
        ImageView picture = show.getRv().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_content);
        assertEquals(null, picture.getDrawable());
    }

    @Test
    public void approvingAnApplicationPublishesTheQuestion() throws Exception {
        long id = ask("q2");
        // The student asks for the question to be made public, which puts it on the teacher's
        // apply list.
        http("PATCH", Z + "2001/question/apply/grade/public?questionId=" + id, null);
        TeaApplyListActivity apply = Robolectric.buildActivity(TeaApplyListActivity.class).setup().get();
        waitFor(() -> apply.getAdapter().getData().size() == 1);
        View card = laidOut(apply, R.id.rv_apply).getChildAt(0);
        // The apply card shows only one of its layout's two check boxes.
        assertEquals(1, boxes(card));
        card.findViewById(R.id.cb_select).performClick();
        apply.findViewById(R.id.tv_shenhe).performClick();
        // Robolectric keeps the latest dialog shown, here the one that tv_shenhe opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_open)).setChecked(true);
        // With rb_open checked, confirming sends the decision; the screen finishes once the server
        // has answered.
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitFor(apply::isFinishing);
        // The decision is read back from the question's applyPublicStatus field.
        assertTrue(question(id).contains("\"applyPublicStatus\":2"));
    }

    @Test
    public void batchDeletingAllQuestionsEmptiesTheList() throws Exception {
        long id = ask("q3");
        TeaBatchManageActivity batch = Robolectric.buildActivity(TeaBatchManageActivity.class).setup().get();
        waitFor(() -> batch.getAdapter().getData().stream().anyMatch(i -> i instanceof QuizItemNode));
        // The batch screen's card shows a single check box as well.
        assertEquals(1, boxes(laidOut(batch, R.id.rv_quiz).findViewById(R.id.item_root)));
        CheckBox all = batch.findViewById(R.id.cb_all);
        all.setPressed(true);
        all.performClick();
        batch.findViewById(R.id.tv_delete).performClick();
        // tv_submit in the confirm dialog sends the deletion of every selected question.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        waitFor(() -> batch.getAdapter().getData().stream().noneMatch(i -> i instanceof QuizItemNode));
        assertTrue(question(id).contains("4004"));
    }

    /** With no-appointment questions first and none of them yet, batch management still lists the appointment questions. */
    @Test
    public void batchManageWithNoAppointmentFirstListsTheQuestions() throws Exception {
        ask("q4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeaBatchManageActivity.class).putExtra("noAppointmentOn", true);
        TeaBatchManageActivity batch = Robolectric.buildActivity(TeaBatchManageActivity.class, intent).setup().get();
        waitFor(() -> batch.getAdapter().getData().stream().anyMatch(i -> i instanceof QuizItemNode));
        // Only the appointment question exists, yet its card must still be listed with its box.
        assertEquals(1, boxes(laidOut(batch, R.id.rv_quiz).findViewById(R.id.item_root)));
    }

    @Test
    public void taggingAQuestionStoresItsTag() throws Exception {
        long id = ask("q5");
        // Creates a tag in circle 1001; the digits of the answer are its id, as for materials in
        // ask().
        String tag = http("POST", "/api/v1/pub/1001/circle/1001/tag", "{\"tagName\":\"函数\"}").replaceAll("\\D", "");
        // Clearing the cached tag model first makes the wait below depend on a fresh load.
        TagRepository.INSTANCE.setNowTagModel(null);
        // observeForever keeps the LiveData active without a lifecycle owner so the load runs; the
        // empty observer ignores the value.
        TagRepository.getTags(1001).observeForever(t -> { });
        waitFor(() -> TagRepository.INSTANCE.getNowTagModel() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetTagActivity.class)
                .putExtra("setTagModel", new SetTagModel(0, id));
        SetTagActivity set = Robolectric.buildActivity(SetTagActivity.class, intent).setup().get();
        // Tapping the first tag row selects it, and tv_right_title in the title bar saves the
        // choice.
        laidOut(set, R.id.rv_tags).getChildAt(0).performClick();
        set.findViewById(R.id.tv_right_title).performClick();
        waitFor(set::isFinishing);
        assertTrue(question(id).contains("\"tagId\":" + tag));
    }

    @Test
    public void collectedQuestionsAreListed() throws Exception {
        long id = ask("q6");
        // Teacher 1001 collects the question directly through the server.
        http("POST", Z + "1001/collect", "{\"questionId\":" + id + "}");
        StartApp.follow(StartApp.launcherIntent());
        QuizCollectActivity collect = Robolectric.buildActivity(QuizCollectActivity.class).setup().get();
        // The list lives in the activity's first fragment.
        RecyclerView rv = collect.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv_list);
        waitFor(() -> rv.getChildCount() > 0 && shown(rv.getChildAt(0)).contains("李同学"));
    }

    @Test
    public void passingAReviewedReplyPublishesIt() throws Exception {
        long id = ask("q7");
        http("PUT", Z + "1001/student/auth", "{\"userIds\":[2001],\"type\":4,\"status\":1}");
        http("POST", Z + "2001/reply", "{\"list\":[{\"targetId\":" + id + ",\"targetType\":1,\"content\":\"a1\"}]}");
        QuizReplyAuditActivity audit = Robolectric.buildActivity(QuizReplyAuditActivity.class).setup().get();
        RecyclerView rv = audit.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv_list);
        // The pending reply's row shows the student's name until it is passed.
        waitFor(() -> rv.getAdapter().getItemCount() > 0 && shown(rv).contains("李同学"));
        rv.getChildAt(0).findViewById(R.id.tv_passed).performClick();
        waitFor(() -> !shown(rv).contains("李同学"));
        // Once passed, the reply is counted on the question.
        assertTrue(question(id).contains("\"replyNum\":1"));
    }

    @Test
    public void aTextReplyUnderAPassedPictureReplyShowsNoPicture() throws Exception {
        long id = ask("q12");
        http("PUT", Z + "1001/student/auth", "{\"userIds\":[2001],\"type\":4,\"status\":1}");
        http("POST", Z + "2001/reply", "{\"list\":[{\"targetId\":" + id + ",\"targetType\":1,\"content\":\"a2\"}]}");
        // A 5 ms pause keeps the two replies' creation times apart.
        Thread.sleep(5);
        http("POST", Z + "2001/reply", "{\"list\":[{\"targetId\":" + id + ",\"targetType\":1,\"content\":\"a3\",\"thumbnail\":\""
                + QuizShareDescTest.picture("reply.png", 400).getPath() + "\"}]}");
        QuizReplyAuditActivity audit = Robolectric.buildActivity(QuizReplyAuditActivity.class).setup().get();
        RecyclerView rv = audit.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv_list);
        // shown(rv) never returns null and is called for its layout; the wait ends when both
        // replies are listed and the first row's thumbnail holds a Glide bitmap.
        waitFor(() -> rv.getAdapter().getItemCount() > 1 && shown(rv) != null
                && ((ImageView) rv.getChildAt(0).findViewById(R.id.iv_thumb)).getDrawable() instanceof GlideBitmapDrawable);
        // Row count before passing, so the wait below sees exactly one row leave.
        int rows = rv.getAdapter().getItemCount();
        rv.getChildAt(0).findViewById(R.id.tv_passed).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == rows - 1);
        // Laid out again so the row now at position 0, the text reply, is bound afresh.
        shown(rv);
        ImageView picture = rv.getChildAt(0).findViewById(R.id.iv_thumb);
        // The text reply's row must not keep the bitmap of the picture reply that was passed.
        assertTrue(!(picture.getDrawable() instanceof GlideBitmapDrawable));
    }

    @Test
    public void detailPagerOpensOnTheGivenQuestion() throws Exception {
        backend.putUser("{\"id\":2002,\"name\":\"王同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        // One question from each student in the teacher's circle; the pager gets both ids and is
        // told to open on the second.
        int first = askInCircle(2001);
        int second = askInCircle(2002);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizDetailViewPagerActivity2.class)
                .putExtra("data", new ArrayList<>(Arrays.asList(first, second)))
                .putExtra("params", new QuizQuestionParamsModel(second, 5, true, false));
        ActivityController<QuizDetailViewPagerActivity2> screen = Robolectric.buildActivity(QuizDetailViewPagerActivity2.class, intent).setup();
        ViewPager vp = screen.get().findViewById(R.id.vp_quiz_detail);
        // Gets the fragment of the page the pager is showing.
        Fragment page = (Fragment) vp.getAdapter().instantiateItem(vp, vp.getCurrentItem());
        // The page shows the second student's question, so the pager opened on the given id.
        waitFor(() -> shown(page.requireView()).contains("王同学的提问"));
        // closed: its pages stay on the app-wide buses otherwise
        screen.destroy();
    }

    @Test
    public void pictureSentFromAChatToTheCircleMakesTheTeachersQuestion() throws Exception {
        File file = QuizShareDescTest.picture("chat.png", 400);
        StartApp.follow(StartApp.launcherIntent());
        // as a chat's image goes to the quiz circle (发答疑圈)
        MainActivity.shareToQuiz(new Intent().putExtra("shareType", "IMAGE").putExtra("content", "[{\"path\":\"" + file.getPath() + "\"}]"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QuizIMGCropActivity crop = Robolectric.buildActivity(QuizIMGCropActivity.class, next).setup().get();
        ImageView image = crop.findViewById(com.example.imagecrop.R.id.civ_crop_image);
        // Waits until the crop view has a size and an image before confirming the crop.
        waitFor(() -> image.getWidth() > 0 && image.getDrawable() != null);
        // The title bar's right text confirms the crop.
        crop.getTitleView().getRightTv().performClick();
        waitFor(crop::isFinishing);
        // The description screen opened after the crop is built by QuizShareDescTest.placeAndSave.
        QuizDescActivity desc = QuizShareDescTest.placeAndSave(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        desc.findViewById(R.id.tv_save).performClick();
        waitFor(desc::isFinishing);
        // The stored material lists 1001 as owner, so the question is the teacher's own.
        assertTrue(http("GET", Z + "1001/materials", null).contains("\"owner\":\"1001\""));
    }

    /** A question of the given student in teacher 1001's circle; returns its id. */
    static int askInCircle(long student) throws Exception {
        // The material's content is itself a JSON string, hence the double escaping; the answer's
        // digits give its id.
        String m = http("POST", Z + student + "/material", "{\"content\":\"[{\\\"type\\\":0,\\\"content\\\":\\\"a.png\\\"}]\",\"extend\":\"{}\",\"thumbnail\":\"t.png\"}").replaceAll("\\D", "");
        // Posting with circleId 1001 places the question in the teacher's circle.
        http("POST", "/api/v1/pub/" + student + "/question", "{\"circleId\":1001,\"materialIdList\":[" + m + "]}");
        // As in ask(), the first listed question is taken as the new one, its id read as an int.
        return JsonParser.parseString(http("GET", Z + student + "/questions?type=1&pageNo=0&pageSize=9", null)).getAsJsonObject()
                .getAsJsonArray("questionInfoDTOList").get(0).getAsJsonObject().get("questionId").getAsInt();
    }
}
