/*
 * Holds typed references to the fourteen views of the item_quiz_tea_detail layout, whose root is a
 * ConstraintLayout. A caller gets an instance either through inflate, which inflates the layout
 * and then hands the root to bind, or by calling bind directly on a view tree that is already
 * inflated. bind looks up every child by id in a fixed order and either returns a binding with all
 * fields set or throws, so a returned instance never holds a null field. The fields are final and
 * are set once in the private constructor, which ties each binding to the one view tree it was
 * built from.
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
import com.xh.common.widget.AlphaTextView;

public final class ItemQuizTeaDetailBinding implements ViewBinding {
    /**
     * The top view of the inflated layout; it stays private and callers reach it through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Resolved in bind with findViewById, which also matches the root itself if the root carries
     * the cl_main id.
     */
    @NonNull
    public final ConstraintLayout clMain;

    @NonNull
    public final ImageView ivAuditStatus;

    @NonNull
    public final ImageView ivCollect;

    @NonNull
    public final ImageView ivContent;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ImageView ivShow;

    @NonNull
    public final TextView tvApplyOpen;

    @NonNull
    public final TextView tvBrowse;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvDifficulty;

    /**
     * Typed as the project's AlphaTextView, so the view with id tv_manage_show must be that class
     * or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final AlphaTextView tvManageShow;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvReply;

    @NonNull
    public final TextView tvTime;

    /**
     * Private, so instances come only from bind, which has already checked every argument; the
     * constructor only stores references and does no checks of its own.
     */
    private ItemQuizTeaDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clMain,
            @NonNull ImageView ivAuditStatus, @NonNull ImageView ivCollect, @NonNull ImageView ivContent,
            @NonNull ImageView ivMore, @NonNull ImageView ivShow, @NonNull TextView tvApplyOpen,
            @NonNull TextView tvBrowse, @NonNull TextView tvDelete, @NonNull TextView tvDifficulty,
            @NonNull AlphaTextView tvManageShow, @NonNull TextView tvName, @NonNull TextView tvReply,
            @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.clMain = clMain;
        this.ivAuditStatus = ivAuditStatus;
        this.ivCollect = ivCollect;
        this.ivContent = ivContent;
        this.ivMore = ivMore;
        this.ivShow = ivShow;
        this.tvApplyOpen = tvApplyOpen;
        this.tvBrowse = tvBrowse;
        this.tvDelete = tvDelete;
        this.tvDifficulty = tvDifficulty;
        this.tvManageShow = tvManageShow;
        this.tvName = tvName;
        this.tvReply = tvReply;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater ignores the layout_* attributes on the layout's root and the
     * view is not attached anywhere.
     */
    @NonNull
    public static ItemQuizTeaDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attachToRoot false lets the inflater build layout params that match the
     * parent's type without adding the view, and the attach is then done explicitly with addView.
     * A true attachToParent needs a non-null parent, because addView is called on it.
     */
    @NonNull
    public static ItemQuizTeaDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_quiz_tea_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the required children in declaration order, and id is updated before each lookup. For
     * example, if iv_collect is absent, clMain and ivAuditStatus are found, the block exits at the
     * third check, and id still holds R.id.iv_collect. The root is cast and the binding is built
     * only after all fourteen lookups succeed.
     */
    @NonNull
    public static ItemQuizTeaDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.cl_main;
            ConstraintLayout clMain = rootView.findViewById(R.id.cl_main);
            if (clMain == null) {
                break missingId;
            }

            id = R.id.iv_audit_status;
            ImageView ivAuditStatus = rootView.findViewById(R.id.iv_audit_status);
            if (ivAuditStatus == null) {
                break missingId;
            }

            id = R.id.iv_collect;
            ImageView ivCollect = rootView.findViewById(R.id.iv_collect);
            if (ivCollect == null) {
                break missingId;
            }

            id = R.id.iv_content;
            ImageView ivContent = rootView.findViewById(R.id.iv_content);
            if (ivContent == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = rootView.findViewById(R.id.iv_more);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.iv_show;
            ImageView ivShow = rootView.findViewById(R.id.iv_show);
            if (ivShow == null) {
                break missingId;
            }

            id = R.id.tv_apply_open;
            TextView tvApplyOpen = rootView.findViewById(R.id.tv_apply_open);
            if (tvApplyOpen == null) {
                break missingId;
            }

            id = R.id.tv_browse;
            TextView tvBrowse = rootView.findViewById(R.id.tv_browse);
            if (tvBrowse == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView tvDelete = rootView.findViewById(R.id.tv_delete);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_difficulty;
            TextView tvDifficulty = rootView.findViewById(R.id.tv_difficulty);
            if (tvDifficulty == null) {
                break missingId;
            }

            id = R.id.tv_manage_show;
            AlphaTextView tvManageShow = rootView.findViewById(R.id.tv_manage_show);
            if (tvManageShow == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(R.id.tv_name);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_reply;
            TextView tvReply = rootView.findViewById(R.id.tv_reply);
            if (tvReply == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(R.id.tv_time);
            if (tvTime == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here instead of producing a missing-view message.
            return new ItemQuizTeaDetailBinding((ConstraintLayout) rootView, clMain, ivAuditStatus, ivCollect,
                    ivContent, ivMore, ivShow, tvApplyOpen, tvBrowse, tvDelete, tvDifficulty, tvManageShow, tvName,
                    tvReply, tvTime);
        }
        // Reached only through a break. It turns the numeric id into its full resource name in
        // package:id/name form, so the message names the view that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks a required view therefore fails at bind time with an exception
        // naming that view, instead of leaving a null field to fail later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
