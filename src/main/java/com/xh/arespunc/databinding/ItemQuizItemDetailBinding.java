/*
 * Binds the item_quiz_item_detail layout to fourteen child views: a ConstraintLayout, five image
 * views and eight text views, one of which is the project's AlphaTextView. Either inflate method
 * builds the tree and passes its root to bind. bind finds each child by id in a fixed order,
 * builds an instance only when all are present, and otherwise throws naming the first absent id.
 * The instance keeps final references to those views, so one instance serves one view tree.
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

public final class ItemQuizItemDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  @NonNull
  public final AlphaTextView tvManageShow;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvTime;

  private ItemQuizItemDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ImageView ivAuditStatus,
      @NonNull ImageView ivCollect, @NonNull ImageView ivContent, @NonNull ImageView ivMore,
      @NonNull ImageView ivShow, @NonNull TextView tvApplyOpen, @NonNull TextView tvBrowse,
      @NonNull TextView tvDelete, @NonNull TextView tvDifficulty,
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

  @NonNull
  public static ItemQuizItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_quiz_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizItemDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out with id still naming that view. For example, if iv_more is
    // absent, the block stops there and the message names iv_more, so later views such as tv_time
    // are never checked.
    missingId: {
      id = R.id.cl_main;
      ConstraintLayout clMain = rootView.findViewById(id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.iv_audit_status;
      ImageView ivAuditStatus = rootView.findViewById(id);
      if (ivAuditStatus == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = rootView.findViewById(id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = rootView.findViewById(id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_show;
      ImageView ivShow = rootView.findViewById(id);
      if (ivShow == null) {
        break missingId;
      }

      id = R.id.tv_apply_open;
      TextView tvApplyOpen = rootView.findViewById(id);
      if (tvApplyOpen == null) {
        break missingId;
      }

      id = R.id.tv_browse;
      TextView tvBrowse = rootView.findViewById(id);
      if (tvBrowse == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_difficulty;
      TextView tvDifficulty = rootView.findViewById(id);
      if (tvDifficulty == null) {
        break missingId;
      }

      id = R.id.tv_manage_show;
      AlphaTextView tvManageShow = rootView.findViewById(id);
      if (tvManageShow == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null, so every field of the new
      // instance is set.
      return new ItemQuizItemDetailBinding((ConstraintLayout) rootView, clMain, ivAuditStatus,
          ivCollect, ivContent, ivMore, ivShow, tvApplyOpen, tvBrowse, tvDelete, tvDifficulty,
          tvManageShow, tvName, tvReply, tvTime);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
