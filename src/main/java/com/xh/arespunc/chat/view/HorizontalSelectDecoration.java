/*
 * Spaces RecyclerView items horizontally: every item gets a left inset, and the last item also
 * gets an equal right inset, so the row has matching margins at both ends. Offsets are computed
 * per item from its layout position and the adapter's item count.
 */
package com.xh.arespunc.chat.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.app.ResponseApplication;
import com.xh.view.util.DisplayUtil;

public class HorizontalSelectDecoration extends RecyclerView.ItemDecoration {

    public HorizontalSelectDecoration() {

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Example: with 5 items, positions 0–3 get only the left inset, and position 4 also gets
        // the right one. This assumes the adapter is set, since getAdapter() is not null-checked.
        int pos = parent.getChildLayoutPosition(view);

        int totalCount = parent.getAdapter().getItemCount();
        // the last item also gets a right margin
        if (pos == totalCount - 1) {
            outRect.set(DisplayUtil.px2dp(ResponseApplication.mContext, 24.0F), 0, DisplayUtil.px2dp(ResponseApplication.mContext, 24.0F), 0);
        } else {
            outRect.set(DisplayUtil.px2dp(ResponseApplication.mContext, 24.0F), 0, 0, 0);
        }

    }
}
