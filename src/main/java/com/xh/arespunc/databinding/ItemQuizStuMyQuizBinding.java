/*
 * Gives typed access to the views of the item_quiz_stu_my_quiz layout. Both inflate methods build
 * the view tree and pass its root to bind. bind finds ten child views by ID and hands them, with
 * the root, to the private constructor. bind can also be called on a tree inflated elsewhere. The
 * object only holds these references and does no lookups after bind returns.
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

/**
 * The constructor is private, so every instance comes from bind and every field holds a view that
 * was found.
 */
public final class ItemQuizStuMyQuizBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a layout whose top element is another view type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final TextView tvApplyShow;

  @NonNull
  public final TextView tvBrowse;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvTime;

  private ItemQuizStuMyQuizBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ImageView ivCollect, @NonNull ImageView ivContent,
      @NonNull TextView tvApplyShow, @NonNull TextView tvBrowse, @NonNull TextView tvDelete,
      @NonNull TextView tvName, @NonNull TextView tvPraise, @NonNull TextView tvReply,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivCollect = ivCollect;
    this.ivContent = ivContent;
    this.tvApplyShow = tvApplyShow;
    this.tvBrowse = tvBrowse;
    this.tvDelete = tvDelete;
    this.tvName = tvName;
    this.tvPraise = tvPraise;
    this.tvReply = tvReply;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuizStuMyQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizStuMyQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root rather than parent, which
    // bind needs. parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.item_quiz_stu_my_quiz, parent, false);
    // A true attachToParent needs a non-null parent, since the root is added through it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizStuMyQuizBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, cl_main first and tv_time last. The first ID that finds
    // nothing jumps past the return to the throw below.
    missingId: {
      // id is updated before each lookup so that after a break it still holds the ID that was not
      // found.
      id = R.id.cl_main;
      ConstraintLayout clMain = rootView.findViewById(R.id.cl_main);
      if (clMain == null) {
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

      id = R.id.tv_apply_show;
      TextView tvApplyShow = rootView.findViewById(R.id.tv_apply_show);
      if (tvApplyShow == null) {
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

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_praise;
      TextView tvPraise = rootView.findViewById(R.id.tv_praise);
      if (tvPraise == null) {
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

      return new ItemQuizStuMyQuizBinding((ConstraintLayout) rootView, clMain, ivCollect, ivContent,
          tvApplyShow, tvBrowse, tvDelete, tvName, tvPraise, tvReply, tvTime);
    }
    // The numeric ID is turned into its resource name so the message shows which view is absent.
    // For example, if only tv_delete is missing, every earlier lookup succeeds and the message
    // names tv_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
