/*
 * A frame layout that measures itself at its own fixed layout size when the parent leaves a
 * dimension unspecified. It also reports every touch it receives to an optional callback.
 */
package com.xh.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CwpContainerFrameLayout extends FrameLayout {
    public static String TAG=CwpContainerFrameLayout.class.getSimpleName();
    public CwpContainerFrameLayout(@NonNull Context context) {
        super(context);
    }

    public CwpContainerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CwpContainerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        if (layoutParams!=null){
            int wm = MeasureSpec.getMode(widthMeasureSpec);
            // Only a positive size is used, since MATCH_PARENT and WRAP_CONTENT are negative. For
            // example, width 300 inside a parent that leaves width unspecified becomes exactly
            // 300.
            if (wm==MeasureSpec.UNSPECIFIED && layoutParams.width>0){
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(layoutParams.width,MeasureSpec.EXACTLY);
            }
            int hm = MeasureSpec.getMode(heightMeasureSpec);
            if (hm==MeasureSpec.UNSPECIFIED && layoutParams.height>0 ){
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(layoutParams.height,MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The callback fires for each event that reaches this method, not only taps, and it fires
        // before FrameLayout handles the event.
        if (actionCallBack!=null)
            actionCallBack.switchControlPanel();
        return super.onTouchEvent(event);
    }

    /**
     * Passing null stops the notifications.
     */
    public void setActionCallBack(ActionCallBack actionCallBack){
        this.actionCallBack=actionCallBack;
    }
    private ActionCallBack actionCallBack;
    public interface  ActionCallBack{
        void switchControlPanel();
    }


}
