/*
 * Binds the adapter_search_group_member layout, which has a WidthDensityImageView and a TextView
 * under a ConstraintLayout root. Both inflate overloads create the tree and then call bind. bind
 * checks the two ids in order and either returns the holder or throws, naming the first id that is
 * missing.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityImageView;

public final class AdapterSearchGroupMemberBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WidthDensityImageView memberHeadPortrait;

    @NonNull
    public final TextView tvName;

    private AdapterSearchGroupMemberBinding(@NonNull ConstraintLayout rootView,
            @NonNull WidthDensityImageView memberHeadPortrait, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.memberHeadPortrait = memberHeadPortrait;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterSearchGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is created detached and without parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterSearchGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent layout params are applied, but attaching happens only when attachToParent is
        // true. In that case parent must not be null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.adapter_search_group_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterSearchGroupMemberBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break keeps id at the failed lookup. For example, if member_head_portrait is missing,
        // tv_name is never checked and the message names member_head_portrait.
        missingId: {
            id = R.id.member_head_portrait;
            WidthDensityImageView memberHeadPortrait = rootView.findViewById(id);
            if (memberHeadPortrait == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout, or this cast throws a
            // ClassCastException.
            return new AdapterSearchGroupMemberBinding((ConstraintLayout) rootView,
                    memberHeadPortrait, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
