/*
 * Gives typed access to the views of the item_quiz_stu_show layout. Both inflate methods pass the
 * new root to bind. bind finds ten child views by ID and gives them and the root to the private
 * constructor. bind can also be applied to an existing tree. No view is looked up again after bind
 * returns.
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
 * Only bind creates instances, through the private constructor, so each field is a view that was
 * found.
 */
public final class ItemQuizStuShowBinding implements ViewBinding {
  /**
   * Set from a cast of bind's argument, so the layout's top element has to be a ConstraintLayout.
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
  public final TextView tvBrowse;

  @NonNull
  public final TextView tvDifficulty;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvTeacher;

  @NonNull
  public final TextView tvTime;

  private ItemQuizStuShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ImageView ivCollect, @NonNull ImageView ivContent,
      @NonNull TextView tvBrowse, @NonNull TextView tvDifficulty, @NonNull TextView tvName,
      @NonNull TextView tvPraise, @NonNull TextView tvReply, @NonNull TextView tvTeacher,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivCollect = ivCollect;
    this.ivContent = ivContent;
    this.tvBrowse = tvBrowse;
    this.tvDifficulty = tvDifficulty;
    this.tvName = tvName;
    this.tvPraise = tvPraise;
    this.tvReply = tvReply;
    this.tvTeacher = tvTeacher;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuizStuShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root has no parent and no layout
    // parameters derived from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizStuShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left off so the inflater returns the root itself, not parent. The addView call
    // below does the attaching instead.
    View root = inflater.inflate(R.layout.item_quiz_stu_show, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizStuShowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are searched for in a fixed order, cl_main first and tv_time last. The first null
    // result breaks out and skips the constructor call.
    missingId: {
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

      id = R.id.tv_browse;
      TextView tvBrowse = rootView.findViewById(R.id.tv_browse);
      if (tvBrowse == null) {
        break missingId;
      }

      id = R.id.tv_difficulty;
      TextView tvDifficulty = rootView.findViewById(R.id.tv_difficulty);
      if (tvDifficulty == null) {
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

      // tv_teacher is checked just before tv_time, so a layout missing both reports tv_teacher.
      id = R.id.tv_teacher;
      TextView tvTeacher = rootView.findViewById(R.id.tv_teacher);
      if (tvTeacher == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemQuizStuShowBinding((ConstraintLayout) rootView, clMain, ivCollect, ivContent,
          tvBrowse, tvDifficulty, tvName, tvPraise, tvReply, tvTeacher, tvTime);
    }
    // id still holds the ID whose lookup returned null. getResourceName gives its readable name
    // for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
