/*
 * Holds references to the eight views of the item_reservation_ques_answer layout under a
 * LinearLayout root. Both inflate overloads end in bind, which looks up one image view and seven
 * text views by id in a fixed order. It either returns a complete binding or throws an exception
 * naming the first id it could not find. The references are final, so each binding stays tied to
 * the view tree it was built from.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class ItemReservationQuesAnswerBinding implements ViewBinding {
    /**
     * Typed as LinearLayout, and getRoot returns it to callers with that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBline;

    @NonNull
    public final TextView tvForm;

    @NonNull
    public final TextView tvGroup;

    @NonNull
    public final TextView tvLimit;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final TextView tvMutualAnswer;

    @NonNull
    public final TextView tvReservation;

    @NonNull
    public final TextView tvTime;

    /**
     * Only stores the views that bind has already checked; it is private, so every instance passes
     * through that check.
     */
    private ItemReservationQuesAnswerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBline,
            @NonNull TextView tvForm, @NonNull TextView tvGroup, @NonNull TextView tvLimit,
            @NonNull TextView tvLocation, @NonNull TextView tvMutualAnswer, @NonNull TextView tvReservation,
            @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.ivBline = ivBline;
        this.tvForm = tvForm;
        this.tvGroup = tvGroup;
        this.tvLimit = tvLimit;
        this.tvLocation = tvLocation;
        this.tvMutualAnswer = tvMutualAnswer;
        this.tvReservation = tvReservation;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout_* attributes on the layout's root are not applied and
     * the view is not attached.
     */
    @NonNull
    public static ItemReservationQuesAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent serves only to build matching layout params during inflation; the explicit
     * addView needs a non-null parent whenever attachToParent is true.
     */
    @NonNull
    public static ItemReservationQuesAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_reservation_ques_answer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first records its id. For example, if tv_limit is missing, ivBline, tvForm and
     * tvGroup are found, and the break leaves id at R.id.tv_limit.
     */
    @NonNull
    public static ItemReservationQuesAnswerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_bline;
            ImageView ivBline = rootView.findViewById(R.id.iv_bline);
            if (ivBline == null) {
                break missingId;
            }

            id = R.id.tv_form;
            TextView tvForm = rootView.findViewById(R.id.tv_form);
            if (tvForm == null) {
                break missingId;
            }

            id = R.id.tv_group;
            TextView tvGroup = rootView.findViewById(R.id.tv_group);
            if (tvGroup == null) {
                break missingId;
            }

            id = R.id.tv_limit;
            TextView tvLimit = rootView.findViewById(R.id.tv_limit);
            if (tvLimit == null) {
                break missingId;
            }

            id = R.id.tv_location;
            TextView tvLocation = rootView.findViewById(R.id.tv_location);
            if (tvLocation == null) {
                break missingId;
            }

            id = R.id.tv_mutual_answer;
            TextView tvMutualAnswer = rootView.findViewById(R.id.tv_mutual_answer);
            if (tvMutualAnswer == null) {
                break missingId;
            }

            id = R.id.tv_reservation;
            TextView tvReservation = rootView.findViewById(R.id.tv_reservation);
            if (tvReservation == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(R.id.tv_time);
            if (tvTime == null) {
                break missingId;
            }

            // Requires the layout root to be a LinearLayout; any other type throws
            // ClassCastException here, after all eight children were found.
            return new ItemReservationQuesAnswerBinding((LinearLayout) rootView, ivBline, tvForm, tvGroup, tvLimit,
                    tvLocation, tvMutualAnswer, tvReservation, tvTime);
        }
        // Resolves the recorded id to its resource name, so the exception names the missing view
        // rather than giving a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
