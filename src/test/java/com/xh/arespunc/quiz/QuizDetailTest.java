package com.xh.arespunc.quiz;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.quiz.TeacherQuizTest.Z;
import static com.xh.arespunc.quiz.TeacherQuizTest.http;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.quiz.ui.activity.CwpPlayerActivity;
import com.xh.arespunc.quiz.ui.activity.QuizDetailActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import com.xh.common.constants.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;

/** A question of student 2001 in teacher 1001's circle, opened in the detail screens. */
@RunWith(RobolectricTestRunner.class)
public class QuizDetailTest {
    private static final String STUDENT = "{\"userId\":2001,\"username\":\"李同学\",\"userType\":1,\"roles\":\"student\","
            + "\"schoolId\":1,\"loginStatus\":1,\"session\":\"session-2001\"}";
    private Backend backend;
    private String teacher;
    private int quiz;

    @Before
    public void studentAsksInTheCircle() throws Exception {
        backend = StartApp.signIn();
        teacher = System.getProperty("xh.cpvd.user");
        backend.putUser("{\"id\":2001,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        String m = http("POST", Z + "2001/material", "{\"content\":\"[{\\\"type\\\":0,\\\"content\\\":\\\"a.png\\\"}]\",\"extend\":\"{}\",\"thumbnail\":\"t.png\"}").replaceAll("\\D", "");
        http("POST", "/api/v1/pub/2001/question", "{\"circleId\":1001,\"materialIdList\":[" + m + "]}");
        quiz = JsonParser.parseString(http("GET", Z + "2001/questions?type=1&pageNo=0&pageSize=9", null)).getAsJsonObject()
                .getAsJsonArray("questionInfoDTOList").get(0).getAsJsonObject().get("questionId").getAsInt();
    }

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    private View detail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizDetailActivity.class).putExtra("quizId", quiz);
        QuizDetailActivity a = Robolectric.buildActivity(QuizDetailActivity.class, intent).setup().get();
        View collect = a.findViewById(R.id.iv_collect);
        waitFor(() -> a.findViewById(R.id.layout_progress_loading).getVisibility() == View.GONE);
        return collect;
    }

    @Test
    public void replyDetailShowsTheQuestionAsTheUserSignedInAfterASwitch() throws Exception {
        http("POST", Z + "1001/collect", "{\"questionId\":" + quiz + "}");
        System.setProperty("xh.cpvd.user", STUDENT);
        UserInfo.clean();
        assertTrue(!detail().isSelected());
        System.setProperty("xh.cpvd.user", teacher);
        UserInfo.initUserInfo(RuntimeEnvironment.getApplication());
        assertTrue(detail().isSelected());
    }

    @Test
    public void playingACwpReplyUnpacksItsCourse() throws Exception {
        File dir = Files.createTempDirectory("cwp").toFile();
        File cwp = new File(dir, "r1.cwp");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(cwp))) {
            zip.putNextEntry(new ZipEntry("c.tcwe"));
            zip.write("{\"totalTime\":1000}".getBytes());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CwpPlayerActivity.class).putExtra("cwpPath", cwp.getPath());
        Robolectric.buildActivity(CwpPlayerActivity.class, intent).setup();
        waitFor(() -> new File(dir, "r1/r1").exists());
        assertTrue(new File(dir, "r1/c.tcwe").exists());
    }
}
