package com.xh.arespunc.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import com.xh.arespunc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void bindingInflatesItsLayoutAndAttaches() {
        FrameLayout parent = new FrameLayout(inflater.getContext());
        ActNewQuizBinding binding = ActNewQuizBinding.inflate(inflater, parent, true);
        assertEquals(1, parent.getChildCount());
        assertTrue(parent.getChildAt(0) == binding.getRoot());
        assertNotNull(binding.rvMaterials);
        assertEquals(R.id.tv_send, binding.tvSend.getId());
    }

    @Test
    public void bindingNamesTheMissingView() {
        try {
            ActivityLauncherBinding.bind(new TextView(inflater.getContext()));
            throw new AssertionError("bound a view without launcher_image");
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/launcher_image"));
        }
    }
}
