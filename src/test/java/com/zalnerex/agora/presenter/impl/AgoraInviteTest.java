/*
 * Runs the caller side of an online-answer invite. The presenter fetches a token for 1001, then
 * invites 2002 with the online-answer scene and extra JSON. The test reads 2002's current calls
 * from the backend to check that both values arrived. The backend is started directly with its URL
 * in xh.server.url, which tearDown clears. The view keeps only the channel name from joinChannel,
 * and inviteOthers reuses it.
 */
package com.zalnerex.agora.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.xh.arespunc.bean.RecentCallRecordResponse;
import com.xh.arespunc.chat.view.ChatListFragmentTest;
import com.zalnerex.agora.entity.VoiceParams;
import com.zalnerex.agora.ui.IAgoraView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

/** Caller side: the online-answer invite tells the invitee it is one (the scene and the board data it reads). */
@RunWith(RobolectricTestRunner.class)
public class AgoraInviteTest {
    private final Backend backend = new Backend();
    private String channel;

    @After
    public void tearDown() throws Exception {
        System.clearProperty("xh.server.url");
        backend.stop();
    }

    @Test
    public void onlineAnswerInviteReachesTheInviteeWithItsSceneAndData() throws Exception {
        System.setProperty("xh.server.url", backend.start());
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        AgoraPersenterImpl presenter = new AgoraPersenterImpl();
        presenter.attach(new IAgoraView() {
            public void joinChannel(String token, String channelName, long userId) {
                channel = channelName;
            }

            public void getTokenFail(String msg) {
            }

            public void pageFinish() {
            }
        });
        presenter.requestAgoraToken(1001L);
        // Idling the main looper runs the presenter's posted callbacks. The loop gives up after
        // 200 rounds of 25 ms, about 5 s, leaving channel null.
        for (int i = 0; i < 200 && channel == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        presenter.inviteOthers(1001L, 2002L, channel, VoiceParams.SCENE_ONLINE_ANSWER, "{\"receiverId\":\"2002\"}");
        RecentCallRecordResponse pending = null;
        // The loop polls 2002's current-call query about every 25 ms, up to 200 times, until an
        // invite appears. If none ever does, get(0) below fails.
        for (int i = 0; i < 200 && (pending == null || pending.getInvite().isEmpty()); i++) {
            Thread.sleep(25);
            pending = new Gson().fromJson(ChatListFragmentTest.chat("POST", "v1/users/2002/call/current", null), RecentCallRecordResponse.class);
        }
        RecentCallRecordResponse.RecentCallRecordBean invite = pending.getInvite().get(0);
        assertEquals(VoiceParams.SCENE_ONLINE_ANSWER, invite.getScene());
        assertEquals("{\"receiverId\":\"2002\"}", invite.getExtra());
    }
}
