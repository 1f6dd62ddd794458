/*
 * Binds three named rows into a real RecyclerView through HistoryMemberAdapter and checks each
 * row's name and its two icons against the current selection. It then removes the first row and
 * checks that the rest move up.
 */
package com.xh.arespunc.chat.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.R;
import com.xh.arespunc.bean.NoteBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryMemberAdapterTest {

    @Test
    public void rowsAreBoundThroughConvertAndFollowTheSelection() {
        // Themed with AppTheme so the inflated rows can resolve the app's theme attributes.
        RecyclerView list = new RecyclerView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // No item animator, so the removed row leaves at the next layout instead of staying as a
        // disappearing child.
        list.setItemAnimator(null);
        HistoryMemberAdapter adapter = new HistoryMemberAdapter();
        list.setAdapter(adapter);
        List<NoteBean> authors = new ArrayList<>();
        for (String name : new String[]{"Li", "Wang", "Zhao"}) {
            NoteBean bean = new NoteBean();
            bean.setName(name);
            authors.add(bean);
        }
        adapter.setNewData(authors);
        adapter.setCurSelect(2);
        // Before this layout pass the list has no children to inspect.
        layout(list);

        assertEquals(3, list.getChildCount());
        assertEquals("Wang", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_edit).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_edit).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_left).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.iv_left).getVisibility());

        // Removing the first author leaves two, and the third name is now bound into the second
        // row.
        adapter.remove(0);
        layout(list);
        assertEquals(2, list.getChildCount());
        assertEquals("Zhao", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    private static void layout(RecyclerView list) {
        // An exact 480x800 measure and layout; the test expects every row to fit and be attached.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
