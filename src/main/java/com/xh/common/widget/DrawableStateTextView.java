/*
 * TextView with two mutually exclusive custom drawable states, onSelect and disable, that a
 * state-list drawable or colour can react to. Setting either first clears both, then
 * refreshDrawableState rebuilds the state set. While disabled it is also unclickable and ignores
 * touches.
 */
package com.xh.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.xh.arespunc.R;

public class DrawableStateTextView extends TextView  {


    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        clearState();
        this.disable = disable;
        setClickable(!disable);
        refreshDrawableState();
    }

    public void setTextWithEqualsCheck(CharSequence string){
        // Skips setText when the current text already equals the argument, judged by the equals of
        // whatever CharSequence getText returns.
        if(getText().equals(string)){
            return;
        }
        setText(string);
    }

    boolean disable;

    private void clearState() {
        disable = false;
        onSelect = false;
    }

    public boolean isOnSelect() {
        return onSelect;
    }

    public void setOnSelect(boolean onSelect) {
        clearState();
        this.onSelect = onSelect;
        refreshDrawableState();
    }

    boolean onSelect;

    public DrawableStateTextView(Context context) {
        super(context);
    }

    public DrawableStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableStateTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // onSelect wins if both flags are true, and extraSpace + 1 reserves the slot for the extra
        // state attribute merged in.
        if(onSelect){
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, new int[]{R.attr.onSelect});
            return drawableState;
        }else if(disable){
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, new int[]{R.attr.disable});
            return drawableState;
        }else{
            return super.onCreateDrawableState(extraSpace);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled leaves the touch unconsumed and skips TextView's own
        // handling.
        return !disable && super.onTouchEvent(event);
    }
}
