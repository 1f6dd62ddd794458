/*
 * Holds the views of the adapter_history_member layout: two ImageViews, ivEdit and ivLeft, and a
 * TextView, tvName, under a ConstraintLayout root. Both inflate overloads go through bind. bind
 * checks the three ids in a fixed order and either returns a fully set holder or throws, naming
 * the first id it could not find. All fields are final and set only by the private constructor.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class AdapterHistoryMemberBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivEdit;

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final TextView tvName;

    private AdapterHistoryMemberBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivEdit, @NonNull ImageView ivLeft, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivEdit = ivEdit;
        this.ivLeft = ivLeft;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterHistoryMemberBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false give a detached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterHistoryMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that attaching is decided by attachToParent. A true flag
        // with a null parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.adapter_history_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterHistoryMemberBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Failed lookups break out with id unchanged. For example, if iv_edit is found but iv_left
        // is not, the message names iv_left, and tv_name is never checked.
        missingId: {
            id = R.id.iv_edit;
            ImageView ivEdit = rootView.findViewById(id);
            if (ivEdit == null) {
                break missingId;
            }

            id = R.id.iv_left;
            ImageView ivLeft = rootView.findViewById(id);
            if (ivLeft == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout, or this cast throws a
            // ClassCastException.
            return new AdapterHistoryMemberBinding((ConstraintLayout) rootView, ivEdit, ivLeft,
                    tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
