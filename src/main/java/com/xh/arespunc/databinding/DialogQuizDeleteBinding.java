/*
 * Binds the dialog_quiz_delete layout to typed fields: a ConstraintLayout root, the views hSplit
 * and vSplit, a content TextView, and two AlphaTextViews for cancel and submit. Callers get an
 * instance from inflate, which creates the view tree and passes it on, or from bind on an existing
 * root. bind checks the five children one by one and either returns a complete, immutable binding
 * or throws for the first one it cannot find.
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
 * Every view field is final and non-null once built, so callers can use them without checks.
 */
public final class DialogQuizDeleteBinding implements ViewBinding {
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

    private DialogQuizDeleteBinding(@NonNull ConstraintLayout rootView, @NonNull View hSplit,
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
    public static DialogQuizDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogQuizDeleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so it hands back this layout's root; attaching
        // happens below only on request.
        View root = inflater.inflate(R.layout.dialog_quiz_delete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogQuizDeleteBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A break jumps past the return to the throw below, leaving id set to the view that was
        // missing.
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

            // rootView must be this layout's ConstraintLayout root, or the cast throws
            // ClassCastException.
            return new DialogQuizDeleteBinding((ConstraintLayout) rootView, hSplit, tvCancel,
                    tvContent, tvSubmit, vSplit);
        }
        // If the first lookup fails, for instance, the message names h_split, since that id was
        // assigned just before the check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
