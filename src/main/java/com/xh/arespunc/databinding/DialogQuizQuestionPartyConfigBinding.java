/*
 * Binds the dialog_quiz_question_party_config layout to typed fields: a LinearLayout root, a
 * WheelView days, cancel and submit AlphaTextViews, a title TextView and a view vSplit. inflate
 * creates the tree from the layout and passes its root on to bind, which can also wrap a root
 * inflated elsewhere. bind finds the five children in a fixed order and either returns a complete
 * binding or throws, naming the first child it could not find.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.AlphaTextView;
import com.xh.common.widget.wheel.WheelView;

public final class DialogQuizQuestionPartyConfigBinding implements ViewBinding {
    /**
     * The root is a LinearLayout, so getRoot returns that type and bind casts to it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as WheelView; if the view with this id is another class, the lookup in bind throws
     * ClassCastException.
     */
    @NonNull
    public final WheelView days;

    @NonNull
    public final AlphaTextView tvCancel;

    @NonNull
    public final AlphaTextView tvSubmit;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vSplit;

    private DialogQuizQuestionPartyConfigBinding(@NonNull LinearLayout rootView,
            @NonNull WheelView days, @NonNull AlphaTextView tvCancel,
            @NonNull AlphaTextView tvSubmit, @NonNull TextView tvTitle, @NonNull View vSplit) {
        this.rootView = rootView;
        this.days = days;
        this.tvCancel = tvCancel;
        this.tvSubmit = tvSubmit;
        this.tvTitle = tvTitle;
        this.vSplit = vSplit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogQuizQuestionPartyConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogQuizQuestionPartyConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the call returns the layout root rather than parent, leaving
        // attachment to the check below.
        View root = inflater.inflate(R.layout.dialog_quiz_question_party_config, parent, false);
        // A true attachToParent with a null parent fails, since addView is called on parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogQuizQuestionPartyConfigBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Leaving this block by break skips the return, so reaching the throw means id holds the
        // missing view's id.
        missingId: {
            id = R.id.days;
            WheelView days = rootView.findViewById(id);
            if (days == null) {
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

            return new DialogQuizQuestionPartyConfigBinding((LinearLayout) rootView, days, tvCancel,
                    tvSubmit, tvTitle, vSplit);
        }
        // If the days view is absent, for example, the first check breaks and the message ends
        // with its name in package:id/days form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
