/*
 * Gives typed access to the views of the dialog_quiz_alert_delete_stu layout: a ConstraintLayout
 * root, the views hSplit and vSplit, a content TextView, and cancel and submit AlphaTextViews.
 * Both inflate overloads end in bind, and bind can also be called on a root inflated elsewhere.
 * bind finds each child in a fixed order and either returns a binding with every field set or
 * throws, naming the first view it could not find.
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

public final class DialogQuizAlertDeleteStuBinding implements ViewBinding {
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

    /**
     * Called only from bind, after every lookup has succeeded, so no field is ever null.
     */
    private DialogQuizAlertDeleteStuBinding(@NonNull ConstraintLayout rootView,
            @NonNull View hSplit, @NonNull AlphaTextView tvCancel, @NonNull TextView tvContent,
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
    public static DialogQuizAlertDeleteStuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogQuizAlertDeleteStuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself rather than parent, which is
        // what bind needs; parent is still passed so the root's layout params fit it.
        View root = inflater.inflate(R.layout.dialog_quiz_alert_delete_stu, parent, false);
        // A true attachToParent needs a non-null parent, because addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogQuizAlertDeleteStuBinding bind(@NonNull View rootView) {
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

            // The cast needs the layout's root to be a ConstraintLayout; any other root type fails
            // here with ClassCastException.
            return new DialogQuizAlertDeleteStuBinding((ConstraintLayout) rootView, hSplit,
                    tvCancel, tvContent, tvSubmit, vSplit);
        }
        // For example, if tv_submit is absent, id still holds its value here and the message ends
        // with its resource name, in the package:id/tv_submit form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
