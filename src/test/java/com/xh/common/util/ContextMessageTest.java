/*
 * Tests ContextMessage's static activity and fragment lists and its message delivery, with
 * MainActivity set up from the launcher intent as StartApp.follow prepares it. The lists are
 * static and outlive tests, so start clears them before signing in, leaving only this screen's
 * registrations.
 */
package com.xh.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.xh.arespunc.StartApp;
import com.xh.arespunc.app.ResponseApplication;
import com.xh.arespunc.chat.view.ChatListFragment;
import com.xh.arespunc.contact.index.view.ContactListFragment;
import com.xh.arespunc.main.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Backend;

/** The in-app bus and activity registry, with the main screen up. */
@RunWith(RobolectricTestRunner.class)
public class ContextMessageTest {
    private Backend backend;
    private ActivityController<MainActivity> main;

    @Before
    public void start() throws Exception {
        ResponseApplication.launch = false;
        ContextMessage.activityList.clear(); // screens and fragments earlier tests left registered
        ContextMessage.fragmentList.clear();
        backend = StartApp.signIn();
        main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup();
    }

    @After
    public void stop() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void messagePostedFromAWorkerThreadReachesTheMainScreen() throws Exception {
        // Sending from a new thread checks that the message still reaches the screen. Index 1
        // switches it to ContactListFragment, which waitFor polls for because delivery is not
        // immediate.
        new Thread(() -> ContextMessage.sendMsg("switchMainFragment", 1)).start();
        StartApp.waitFor(() -> main.get().getCurFragment() instanceof ContactListFragment);
    }

    @Test
    public void destroyedScreenAndItsFragmentsLeaveTheBus() {
        // Copied before destroy, since the fragment manager's own list changes as the screen tears
        // down.
        List<Fragment> fragments = new ArrayList<>(main.get().getSupportFragmentManager().getFragments());
        assertTrue(ContextMessage.contains(MainActivity.class));
        assertTrue(ContextMessage.fragmentList.contains(main.get().getCurFragment()));
        main.pause().stop().destroy();
        assertFalse(ContextMessage.contains(MainActivity.class));
        // The first fragment is the chat list, the one shown at start.
        assertTrue(fragments.get(0) instanceof ChatListFragment);
        // retainAll keeps only the fragments still on the bus, so an empty list means every
        // fragment unregistered.
        fragments.retainAll(ContextMessage.fragmentList);
        assertTrue(fragments.isEmpty());
    }
}
