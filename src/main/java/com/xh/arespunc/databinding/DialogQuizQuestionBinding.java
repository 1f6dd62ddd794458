/*
 * Gives typed access to the dialog_quiz_question layout: a ConstraintLayout root, a content
 * TextView, cancel and submit AlphaTextViews, and the views hSplit and vSplit. The inflate
 * overloads build the tree and hand its root to bind, which may also be called directly on an
 * existing root. bind checks the five children in order and either returns a binding with all
 * fields set or throws, naming the first one missing.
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
import com.xh.common.widget.AlphaTextView;

/**
 * Instances come only from bind, through the private constructor, so every public field refers to
 * a view found under the same root.
 */
public final class DialogQuizQuestionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View hSplit;

    @NonNull
    public final AlphaTextView tvCancel;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final AlphaTextView tvSubmit;

    @NonNull
    public final View vSplit;

    private DialogQuizQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull View hSplit,
            @NonNull AlphaTextView tvCancel, @NonNull TextView tvContent,
            @NonNull AlphaTextView tvSubmit, @NonNull View vSplit) {
        this.rootView = rootView;
        this.hSplit = hSplit;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvSubmit = tvSubmit;
        this.vSplit = vSplit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogQuizQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is created unattached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogQuizQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns this layout's root, which is what bind
        // expects.
        View root = inflater.inflate(R.layout.dialog_quiz_question, parent, false);
        // attachToParent true needs a non-null parent, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogQuizQuestionBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.h_split;
            View hSplit = rootView.findViewById(id);
            if (hSplit == null) {
                break missingId;
            }

            id = com.lzy.imagepicker.R.id.tv_cancel;
            AlphaTextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = com.xh.player.R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = com.xh.player.R.id.tv_submit;
            AlphaTextView tvSubmit = rootView.findViewById(id);
            if (tvSubmit == null) {
                break missingId;
            }

            id = R.id.v_split;
            View vSplit = rootView.findViewById(id);
            if (vSplit == null) {
                break missingId;
            }

            // A root of any class other than ConstraintLayout makes this cast throw
            // ClassCastException.
            return new DialogQuizQuestionBinding((ConstraintLayout) rootView, hSplit, tvCancel,
                    tvContent, tvSubmit, vSplit);
        }
        // If only v_split is missing, for instance, all four earlier checks pass and the message
        // ends with its name in package:id/v_split form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
