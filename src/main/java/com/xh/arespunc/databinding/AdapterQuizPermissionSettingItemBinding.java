/*
 * Holds the views of the adapter_quiz_permission_setting_item layout: an ImageView, a TextView and
 * a plain View, vSplit, under a ConstraintLayout root. inflate creates the tree detached, attaches
 * it only if requested, and calls bind. bind checks the three ids in order and throws, naming the
 * id, at the first one missing. The constructor is private, so each instance has every field set.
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

public final class AdapterQuizPermissionSettingItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView quizCheckbox;

    @NonNull
    public final TextView tvName;

    /**
     * Typed as View, so any kind of view with the v_split id satisfies the lookup.
     */
    @NonNull
    public final View vSplit;

    private AdapterQuizPermissionSettingItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView quizCheckbox, @NonNull TextView tvName, @NonNull View vSplit) {
        this.rootView = rootView;
        this.quizCheckbox = quizCheckbox;
        this.tvName = tvName;
        this.vSplit = vSplit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterQuizPermissionSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root has no parent layout params and is never
        // added to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterQuizPermissionSettingItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that attaching follows attachToParent alone. A true flag with a
        // null parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.adapter_quiz_permission_setting_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterQuizPermissionSettingItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break leaves id at the failed lookup. For example, a layout without v_split passes the
        // first two checks and throws naming v_split.
        missingId: {
            id = R.id.quiz_checkbox;
            ImageView quizCheckbox = rootView.findViewById(id);
            if (quizCheckbox == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.v_split;
            // Because the target type is View, this assignment cannot fail a type check. Only a
            // missing id stops it.
            View vSplit = rootView.findViewById(id);
            if (vSplit == null) {
                break missingId;
            }

            // The cast needs a ConstraintLayout at the layout root.
            return new AdapterQuizPermissionSettingItemBinding((ConstraintLayout) rootView,
                    quizCheckbox, tvName, vSplit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
