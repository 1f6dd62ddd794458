package com.xh.microrecord.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.xh.player.widget.ZoomLayout;

/**
 * 录制用的缩放滚动容器，滚动与缩放转给 IScrollRecorder
 */
public class RecordScrollView extends ZoomLayout {

    public abstract static class IScrollRecorder {
        private RecordScrollView drawableScrollView;

        public RecordScrollView getDrawableScrollView() {
            return drawableScrollView;
        }

        protected abstract void onScrollChange(int l, int t);

        public abstract void onScale(float scale, float pivotX, float pivotY);
    }

    private IScrollRecorder scrollRecorder;

    public RecordScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnGestureListener(new SimpleZoomLayoutGestureListener() {
            @Override
            public void onScale(float scale, float centerX, float centerY) {
                if (scrollRecorder != null) {
                    scrollRecorder.onScale(scale, centerX, centerY);
                }
            }
        });
    }

    public void setScrollRecorder(IScrollRecorder scrollRecorder) {
        scrollRecorder.drawableScrollView = this;
        this.scrollRecorder = scrollRecorder;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollRecorder != null) {
            scrollRecorder.onScrollChange(l, t);
        }
    }
}
