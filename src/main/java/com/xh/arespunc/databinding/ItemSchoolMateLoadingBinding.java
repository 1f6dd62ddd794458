/*
 * Wraps the item_school_mate_loading layout, which exposes no child views, so the binding carries
 * only its FrameLayout root. inflate inflates the layout, and bind only null-checks and casts the
 * root, so views inside the frame are reachable only through getRoot.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class ItemSchoolMateLoadingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ItemSchoolMateLoadingBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSchoolMateLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, because the root is attached with an explicit
     * addView after inflation.
     */
    @NonNull
    public static ItemSchoolMateLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_school_mate_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSchoolMateLoadingBinding bind(@NonNull View rootView) {
        // There are no ids to look up, so this check is the only validation; the cast that follows
        // then requires the root to be a FrameLayout.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemSchoolMateLoadingBinding((FrameLayout) rootView);
    }
}
