/*
 * Holds typed references to the dialog_quiz_move_index layout: a ConstraintLayout root, a
 * MaxHeightRecyclerView rvIndex, cancel and submit AlphaTextViews, a title TextView, and the views
 * hSplit and vSplit. inflate creates the tree from the layout and passes its root to bind, and
 * bind also accepts a root inflated elsewhere. bind resolves all six children in a fixed order and
 * either returns a binding with every field set or throws, naming the first view not found.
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
import com.xh.arespunc.quiz.ui.widget.MaxHeightRecyclerView;
import com.xh.common.widget.AlphaTextView;

/**
 * Fields are final and set once by bind, so a binding points at views found under a single root.
 */
public final class DialogQuizMoveIndexBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View hSplit;

    /**
     * Typed as MaxHeightRecyclerView, so a view with this id of another class makes the lookup in
     * bind throw ClassCastException.
     */
    @NonNull
    public final MaxHeightRecyclerView rvIndex;

    @NonNull
    public final AlphaTextView tvCancel;

    @NonNull
    public final AlphaTextView tvSubmit;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vSplit;

    private DialogQuizMoveIndexBinding(@NonNull ConstraintLayout rootView, @NonNull View hSplit,
            @NonNull MaxHeightRecyclerView rvIndex, @NonNull AlphaTextView tvCancel,
            @NonNull AlphaTextView tvSubmit, @NonNull TextView tvTitle, @NonNull View vSplit) {
        this.rootView = rootView;
        this.hSplit = hSplit;
        this.rvIndex = rvIndex;
        this.tvCancel = tvCancel;
        this.tvSubmit = tvSubmit;
        this.tvTitle = tvTitle;
        this.vSplit = vSplit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogQuizMoveIndexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogQuizMoveIndexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflated root, not parent, is returned; parent only
        // supplies the layout params.
        View root = inflater.inflate(R.layout.dialog_quiz_move_index, parent, false);
        // Requires a non-null parent whenever attachToParent is true, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogQuizMoveIndexBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // On the first null lookup, control leaves this block for the throw below, so at most one
        // missing id is reported.
        missingId: {
            id = R.id.h_split;
            View hSplit = rootView.findViewById(id);
            if (hSplit == null) {
                break missingId;
            }

            id = R.id.rv_index;
            MaxHeightRecyclerView rvIndex = rootView.findViewById(id);
            if (rvIndex == null) {
                break missingId;
            }

            id = com.lzy.imagepicker.R.id.tv_cancel;
            AlphaTextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = com.xh.player.R.id.tv_submit;
            AlphaTextView tvSubmit = rootView.findViewById(id);
            if (tvSubmit == null) {
                break missingId;
            }

            id = com.xh.player.R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_split;
            View vSplit = rootView.findViewById(id);
            if (vSplit == null) {
                break missingId;
            }

            // rootView has to be a ConstraintLayout for this cast to succeed.
            return new DialogQuizMoveIndexBinding((ConstraintLayout) rootView, hSplit, rvIndex,
                    tvCancel, tvSubmit, tvTitle, vSplit);
        }
        // With rv_index missing, say, id equals R.id.rv_index here and the message ends with its
        // resource name in package:id/rv_index form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
