/*
 * Adds a search listener on top of ClearEditText. The editor action and the inherited clear tap
 * are both routed to it, while resetSearch goes around both.
 */
package com.xh.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;

/**
 * Search box: the keyboard's search action reports the typed keyword, the clear icon reports
 * that the search was closed.
 */
public class SearchEditText extends ClearEditText {
    private OnSearchClickListener listener;

    public interface OnSearchClickListener {
        void onSearchClick(View view, String keyword);

        void onCloseClick(View view);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Single line so that the keyboard offers the search action rather than a newline.
        setSingleLine();
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the box without reporting a close.
     */
    public void resetSearch() {
        setText("");
        clearFocus();
    }

    @Override
    public void onEditorAction(int actionCode) {
        // Only the search action with a listener set is taken; any other action, or no listener,
        // keeps TextView's default handling. The keyword is passed as typed and may be empty.
        if (actionCode == EditorInfo.IME_ACTION_SEARCH && listener != null) {
            listener.onSearchClick(this, getText() == null ? null : getText().toString());
            return;
        }
        super.onEditorAction(actionCode);
    }

    @Override
    protected void onClear() {
        super.onClear();
        if (listener != null) {
            listener.onCloseClick(this);
        }
    }
}
