/*
 * Binds the ten views of the item_quiz_tea_title layout, whose root is a ConstraintLayout. Both
 * inflate overloads end in bind, which resolves each child by id in order and throws on the first
 * one it cannot find, so a returned binding has every field set. Unlike the detail binding, clMain
 * is never looked up here: bind uses the root view itself for it.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class ItemQuizTeaTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox cbHuda;

    /**
     * Always the same object as rootView, because bind assigns the root to both, so clMain ==
     * getRoot() holds for every instance.
     */
    @NonNull
    public final ConstraintLayout clMain;

    @NonNull
    public final ImageView ivHuda;

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvAnswer;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvGroup;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvType;

    /**
     * Receives the root twice, once as rootView and once as clMain. Both are stored, so the public
     * field and getRoot expose the same view.
     */
    private ItemQuizTeaTitleBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbHuda,
            @NonNull ConstraintLayout clMain, @NonNull ImageView ivHuda, @NonNull ImageView ivLeft,
            @NonNull TextView tvAddress, @NonNull TextView tvAnswer, @NonNull TextView tvCount,
            @NonNull TextView tvGroup, @NonNull TextView tvTime, @NonNull TextView tvType) {
        this.rootView = rootView;
        this.cbHuda = cbHuda;
        this.clMain = clMain;
        this.ivHuda = ivHuda;
        this.ivLeft = ivLeft;
        this.tvAddress = tvAddress;
        this.tvAnswer = tvAnswer;
        this.tvCount = tvCount;
        this.tvGroup = tvGroup;
        this.tvTime = tvTime;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemQuizTeaTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, since the root is added with parent.addView;
     * the inflater only uses parent to build matching layout params.
     */
    @NonNull
    public static ItemQuizTeaTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_quiz_tea_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the children in field order and skips clMain, which needs no lookup. If cb_huda is
     * missing, id still holds R.id.cb_huda at the break, and that name goes into the exception
     * message.
     */
    @NonNull
    public static ItemQuizTeaTitleBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.cb_huda;
            CheckBox cbHuda = rootView.findViewById(R.id.cb_huda);
            if (cbHuda == null) {
                break missingId;
            }

            // Unchecked cast of the root. A root that is not a ConstraintLayout throws
            // ClassCastException here, after cb_huda was found but before the remaining children
            // are looked up.
            ConstraintLayout clMain = (ConstraintLayout) rootView;

            id = R.id.iv_huda;
            ImageView ivHuda = rootView.findViewById(R.id.iv_huda);
            if (ivHuda == null) {
                break missingId;
            }

            id = R.id.iv_left;
            ImageView ivLeft = rootView.findViewById(R.id.iv_left);
            if (ivLeft == null) {
                break missingId;
            }

            id = R.id.tv_address;
            TextView tvAddress = rootView.findViewById(R.id.tv_address);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tv_answer;
            TextView tvAnswer = rootView.findViewById(R.id.tv_answer);
            if (tvAnswer == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = rootView.findViewById(R.id.tv_count);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_group;
            TextView tvGroup = rootView.findViewById(R.id.tv_group);
            if (tvGroup == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(R.id.tv_time);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = rootView.findViewById(R.id.tv_type);
            if (tvType == null) {
                break missingId;
            }

            // Casts the same root again, this time for rootView, so both constructor arguments
            // refer to one object.
            return new ItemQuizTeaTitleBinding((ConstraintLayout) rootView, cbHuda, clMain, ivHuda, ivLeft, tvAddress,
                    tvAnswer, tvCount, tvGroup, tvTime, tvType);
        }
        // Only reached through a break, with id naming the first child that is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
