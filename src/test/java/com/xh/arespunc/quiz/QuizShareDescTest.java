/*
 * Follows a student's question from a picture to the backend. Setup signs in, adds student 2001,
 * puts that student's session record in the xh.cpvd.user system property and follows the launcher
 * intent. The share test chains five activities, each built by hand from the intent the one before
 * started, because Robolectric only records started intents. picture() writes the test images and
 * placeAndSave() is the shared step in which the description board takes the picture. Each test
 * ends by reading the stored question or material back over HTTP.
 */
package com.xh.arespunc.quiz;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.quiz.TeacherQuizTest.Z;
import static com.xh.arespunc.quiz.TeacherQuizTest.http;
import static com.xh.arespunc.quiz.TeacherQuizTest.laidOut;
import static com.xh.arespunc.quiz.TeacherQuizTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.google.gson.JsonParser;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.quiz.data.model.QuizMaterialModel;
import com.xh.arespunc.quiz.ui.activity.NewQuizActivity;
import com.xh.arespunc.quiz.ui.activity.QuizDescActivity;
import com.xh.arespunc.quiz.ui.activity.SelectTeacherReservationActivity;
import com.xh.arespunc.main.view.MainActivity;
import com.pelnotor.xh_handwriting.HandWritingView;
import android.Manifest;
import android.app.Activity;
import android.view.ViewGroup;
import org.robolectric.shadows.ShadowActivity;
import com.xh.arespunc.quiz.ui.activity.QuizIMGCropActivity;
import com.xh.arespunc.quiz.ui.activity.QuizTeaListForStuShareActivity;
import com.xh.arespunc.quiz.ui.dialog.OnlyTeacherDialog;
import com.xh.common.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import standin.backend.Backend;

/** Student 2001 shares a picture into teacher 1001's circle and describes and sends a question. */
@RunWith(RobolectricTestRunner.class)
public class QuizShareDescTest {
    private Backend backend;

    @Before
    public void signInStudent() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":2001,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        // Describes the signed-in user as student 2001 with that student's own session value.
        System.setProperty("xh.cpvd.user", "{\"userId\":2001,\"username\":\"李同学\",\"userType\":1,\"roles\":\"student\","
                + "\"schoolId\":1,\"loginStatus\":1,\"session\":\"session-2001\"}");
        StartApp.follow(StartApp.launcherIntent());
    }

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void pictureSentFromAChatIsCroppedDescribedAndAskedInAChosenTeachersSlot() throws Exception {
        // Same cut of the team id as in the manager test: the digits after the last "id": of the
        // response.
        String team = http("POST", Z + "1001/team?name=A", null).replaceAll(".*\"id\":(\\d+).*", "$1");
        http("POST", Z + "1001/team/" + team + "/member", "[{\"userId\":2001,\"questionOn\":true}]");
        // A slot one day ahead (86,400,000 ms is 24 hours); its id is read back to match the sent
        // question against it later.
        String party = JsonParser.parseString(http("POST", Z + "1001/question/party",
                "{\"type\":2,\"appointmentTime\":" + (System.currentTimeMillis() + 86_400_000L) + "}")).getAsJsonObject().get("id").getAsString();
        File file = picture("quiz-shared.png", 400);
        // as a chat's image goes to the quiz circle (ChatDetailActivity's sendQuiz)
        MainActivity.shareToQuiz(new Intent().putExtra("shareType", "IMAGE").putExtra("content", "[{\"path\":\"" + file.getPath() + "\"}]"));
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QuizTeaListForStuShareActivity list = Robolectric.buildActivity(QuizTeaListForStuShareActivity.class, share).setup().get();
        waitFor(() -> shown(list.findViewById(R.id.rv_list)).contains("张老师"));
        // The teacher the student belongs to is the list's first row.
        laidOut(list, R.id.rv_list).getChildAt(0).performClick();
        // The crop screen is started from the teacher list itself, so its intent is read from that
        // activity's shadow.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(QuizIMGCropActivity.class.getName(), next.getComponent().getClassName());
        QuizIMGCropActivity crop = Robolectric.buildActivity(QuizIMGCropActivity.class, next).setup().get();
        ImageView image = crop.findViewById(com.example.imagecrop.R.id.civ_crop_image);
        // The crop view is ready once it is laid out and has the picture.
        waitFor(() -> image.getWidth() > 0 && image.getDrawable() != null);
        // The title's right text confirms the crop; the crop screen then finishes and starts the
        // description screen.
        crop.getTitleView().getRightTv().performClick();
        waitFor(crop::isFinishing);
        Intent described = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QuizMaterialModel config = (QuizMaterialModel) described.getSerializableExtra("quizConfig");
        // The chosen teacher's circle is 1001.
        assertEquals(1001L, config.getCircleId());
        // The saved file keeps the full 400-pixel width the test picture was made with.
        assertEquals(400, BitmapFactory.decodeFile(config.getPath()).getWidth());
        QuizDescActivity desc = placeAndSave(described);
        // Sending from the description screen goes on to the slot picker.
        desc.findViewById(R.id.tv_send).performClick();
        waitFor(desc::isFinishing);
        SelectTeacherReservationActivity pick = Robolectric.buildActivity(SelectTeacherReservationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The slot created above is the only one listed.
        waitFor(() -> pick.getStuTeacherQuesAnswerAdapter().getData().size() == 1);
        laidOut(pick, R.id.rv).findViewById(R.id.tv_ask_question).performClick();
        // The confirmation is a dialog fragment, polled for until it is attached.
        waitFor(() -> pick.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OnlyTeacherDialog));
        ((OnlyTeacherDialog) pick.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OnlyTeacherDialog).findFirst().get()).getTvConfirm().performClick();
        waitFor(pick::isFinishing);
        // The student's questions must name the slot created at the start.
        assertTrue(http("GET", Z + "2001/questions?type=1&pageNo=0&pageSize=9", null).contains("\"questionPartyId\":" + party));
    }

    /** A picture of the given width, as the camera or a chat hands it over. */
    static File picture(String name, int width) throws Exception {
        // Written into the app's cache folder; a second call with the same name overwrites the
        // file.
        File file = new File(FileUtil.getCachePath(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every picture is 300 pixels high; PNG is lossless, so the quality argument has no
            // effect.
            Bitmap.createBitmap(width, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The description screen the app goes on to; once its board holds the picture, the picture is placed and the board saved. */
    static QuizDescActivity placeAndSave(Intent next) throws Exception {
        assertEquals(QuizDescActivity.class.getName(), next.getComponent().getClassName());
        QuizDescActivity desc = Robolectric.buildActivity(QuizDescActivity.class, next).setup().get();
        HandWritingView board = desc.getHw();
        // The board is ready once it has two children; the second carries the confirm button that
        // places the picture.
        waitFor(() -> board.getChildCount() == 2);
        board.getChildAt(1).findViewById(R.id.btn_floating_confirm).performClick();
        return desc;
    }

    @Test
    public void photoForANewQuestionIsPlacedOnTheBoardAndSaved() throws Exception {
        // Granted up front so the photo tap can start the camera activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        NewQuizActivity ask = Robolectric.buildActivity(NewQuizActivity.class).setup().get();
        ask.findViewById(R.id.iv_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(ask).getNextStartedActivityForResult();
        // The camera request is taken first and any other queued starts are cleared, so the peek
        // below only sees what the returned photo leads to.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Hands the activity a successful result whose path extra points to a freshly written
        // 400-pixel picture.
        shadowOf(ask).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("path", picture("photo.png", 400).getPath()));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        QuizDescActivity desc = placeAndSave(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        int[] drawn = {0}; // the question's picture is drawn without the rotate button, which its board lacks
        desc.findViewById(R.id.bottom_rotate).setBackground(new ColorDrawable() {
            @Override
            public void draw(Canvas canvas) {
                drawn[0]++;
            }
        });
        // Saving finishes the screen once the material is stored.
        desc.findViewById(R.id.tv_save).performClick();
        waitFor(desc::isFinishing);
        String content = JsonParser.parseString(http("GET", Z + "2001/materials", null)).getAsJsonObject()
                .getAsJsonArray("materialList").get(0).getAsJsonObject().get("content").getAsString();
        // The stored content is a JSON string holding an array of two entries.
        assertEquals(2, JsonParser.parseString(content).getAsJsonArray().size());
        // No draw of the rotate button's background happened while the picture was drawn and
        // saved.
        assertEquals(0, drawn[0]);
    }

    @Test
    public void describedQuestionIsSentIntoTheSlot() throws Exception {
        String party = JsonParser.parseString(http("POST", Z + "1001/question/party",
                "{\"appointmentTime\":" + (System.currentTimeMillis() + 86_400_000L) + "}")).getAsJsonObject().get("id").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizDescActivity.class)
                .putExtra("quizConfig", new QuizMaterialModel("", null, 1001L, null, null, "", null, null)).putExtra("questionPartId", party);
        QuizDescActivity desc = Robolectric.buildActivity(QuizDescActivity.class, intent).setup().get();
        desc.findViewById(R.id.tv_send).performClick();
        waitFor(() -> desc.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OnlyTeacherDialog));
        ((OnlyTeacherDialog) desc.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OnlyTeacherDialog).findFirst().get()).getTvConfirm().performClick();
        waitFor(desc::isFinishing);
        // Same check as in the share test: the sent question names the slot.
        assertTrue(http("GET", Z + "2001/questions?type=1&pageNo=0&pageSize=9", null).contains("\"questionPartyId\":" + party));
    }
}
