/*
 * Wraps the item_school_mate_end layout, whose root is itself the only bound view. That single
 * TextView is exposed both as the root and as tvTotalNumber, so bind does no id lookups; it only
 * checks the root for null and casts it.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class ItemSchoolMateEndBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvTotalNumber;

    private ItemSchoolMateEndBinding(@NonNull TextView rootView, @NonNull TextView tvTotalNumber) {
        this.rootView = rootView;
        this.tvTotalNumber = tvTotalNumber;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSchoolMateEndBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSchoolMateEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_school_mate_end, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSchoolMateEndBinding bind(@NonNull View rootView) {
        // With no children to look up, this null check is the only validation, and a null root
        // fails with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the text view itself, so tvTotalNumber and getRoot() return the same object;
        // a root of any other type fails this cast.
        TextView tvTotalNumber = (TextView) rootView;

        return new ItemSchoolMateEndBinding((TextView) rootView, tvTotalNumber);
    }
}
