/*
 * Exercises the failure paths of NetworkReqCompact and GroupChangeOwnerRepository against a
 * backend signed in fresh for each test. revokeUnknownMessage shares the failure array with its
 * callback and waits until slot 1 is set, so every assertion reads a finished result.
 */
package com.xh.common.http;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MediatorLiveData;

import com.xh.arespunc.StartApp;
import com.xh.arespunc.bean.MsgRevokeResBean;
import com.xh.arespunc.ui.views.shield.data.GroupChangeOwnerRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

/** The failure paths of the app's request code against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkReqCompactTest {
    private Backend backend;
    /**
     * Slot 0 gets the error code and slot 1 the message or "success". Slot 1 turning non-null is
     * what ends the wait, so either callback path must set it.
     */
    private final Object[] failure = new Object[2];

    @Before
    public void start() throws Exception {
        backend = StartApp.signIn();
    }

    @After
    public void stop() throws Exception {
        StartApp.signOut(backend);
    }

    /** Revokes a message the backend does not know; failure holds the onError arguments. */
    private void revokeUnknownMessage() throws Exception {
        // Message 99 is never stored on the backend, so the revoke is answered with an error.
        NetworkReqCompact.INSTANCE.revokeMsg("2002", "99", "SINGLE", "1001", new DataCallback<MsgRevokeResBean>() {
            @Override
            public void onSuccess(MsgRevokeResBean data) {
                failure[1] = "success";
            }

            @Override
            public void onError(int code, String msg) {
                failure[0] = code;
                failure[1] = msg;
            }
        }, "");
        waitFor(() -> failure[1] != null);
    }

    @Test
    public void backendErrorAnswerReachesOnErrorWithItsCodeAndMessage() throws Exception {
        revokeUnknownMessage();
        assertEquals(404, failure[0]);
        // The pattern accepts any prefix before _99, so the test does not depend on how the
        // backend qualifies the id.
        assertTrue(String.valueOf(failure[1]), String.valueOf(failure[1]).matches("msg \\S+_99 not found"));
    }

    @Test
    public void unreachableServerGivesTheNetworkFailureMessage() throws Exception {
        backend.stop();
        // With the backend stopped the request fails before any answer, which the app reports as
        // code -2.
        revokeUnknownMessage();
        // A new backend is started before the assertions, so stop still has one to sign out even
        // if an assertion fails.
        backend = StartApp.signIn();
        assertEquals(-2, failure[0]);
        assertTrue(String.valueOf(failure[1]), String.valueOf(failure[1]).startsWith("当前网络不佳，请重试。错误信息："));
    }

    @Test
    public void businessErrorIsToastedAndTheTransferReportsFailure() throws Exception {
        // Group 777 does not exist; the repository shows the backend's message as a toast and
        // posts false into the returned LiveData.
        MediatorLiveData<Boolean> done = GroupChangeOwnerRepository.INSTANCE.changeOwner("2002", "777");
        waitFor(() -> done.getValue() != null);
        assertEquals(false, done.getValue());
        assertEquals("chatgroup 777 not found", ShadowToast.getTextOfLatestToast());
    }
}
