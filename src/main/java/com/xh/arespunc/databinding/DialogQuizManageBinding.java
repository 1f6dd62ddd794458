/*
 * Holds typed references for the dialog_quiz_manage layout: a ConstraintLayout root, a RadioGroup
 * rgManage with the RadioButtons rbOpen and rbOpenUn, a content TextView, cancel and submit
 * AlphaTextViews, and the views hSplit and vSplit. inflate builds the tree from the layout and
 * hands its root to bind, and bind can also wrap a root inflated elsewhere. bind resolves all
 * eight children in a fixed order and either returns a binding whose fields are all set or throws,
 * naming the first missing one.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.AlphaTextView;

/**
 * Fields are public and final, so callers read the views directly and cannot swap them after
 * construction.
 */
public final class DialogQuizManageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View hSplit;

    @NonNull
    public final RadioButton rbOpen;

    @NonNull
    public final RadioButton rbOpenUn;

    @NonNull
    public final RadioGroup rgManage;

    @NonNull
    public final AlphaTextView tvCancel;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final AlphaTextView tvSubmit;

    @NonNull
    public final View vSplit;

    /**
     * Reached only through bind, once all eight lookups have returned non-null views.
     */
    private DialogQuizManageBinding(@NonNull ConstraintLayout rootView, @NonNull View hSplit,
            @NonNull RadioButton rbOpen, @NonNull RadioButton rbOpenUn,
            @NonNull RadioGroup rgManage, @NonNull AlphaTextView tvCancel,
            @NonNull TextView tvContent, @NonNull AlphaTextView tvSubmit, @NonNull View vSplit) {
        this.rootView = rootView;
        this.hSplit = hSplit;
        this.rbOpen = rbOpen;
        this.rbOpenUn = rbOpenUn;
        this.rgManage = rgManage;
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
    public static DialogQuizManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogQuizManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the call returns the inflated root, not parent; parent is
        // still used to build the root's layout params.
        View root = inflater.inflate(R.layout.dialog_quiz_manage, parent, false);
        // With attachToParent true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogQuizManageBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Each check breaks out on the first null, so later views are not looked up and the throw
        // below reports only that first one.
        missingId: {
            id = R.id.h_split;
            View hSplit = rootView.findViewById(id);
            if (hSplit == null) {
                break missingId;
            }

            // findViewById searches the whole subtree of rootView, so the radio buttons can be
            // found before their group.
            id = R.id.rb_open;
            RadioButton rbOpen = rootView.findViewById(id);
            if (rbOpen == null) {
                break missingId;
            }

            id = R.id.rb_open_un;
            RadioButton rbOpenUn = rootView.findViewById(id);
            if (rbOpenUn == null) {
                break missingId;
            }

            id = R.id.rg_manage;
            RadioGroup rgManage = rootView.findViewById(id);
            if (rgManage == null) {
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

            // Casting needs a ConstraintLayout root; a layout with another root type throws
            // ClassCastException here.
            return new DialogQuizManageBinding((ConstraintLayout) rootView, hSplit, rbOpen,
                    rbOpenUn, rgManage, tvCancel, tvContent, tvSubmit, vSplit);
        }
        // For example, if rb_open_un is missing, id holds R.id.rb_open_un and the message ends
        // with its resource name in package:id/rb_open_un form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
