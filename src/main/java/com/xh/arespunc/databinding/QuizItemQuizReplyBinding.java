/*
 * Holds typed references to the views of the quiz_item_quiz_reply layout, whose root is a
 * ConstraintLayout. Each inflate overload creates the layout and passes the root to bind. bind
 * looks up 11 required children by ID in a fixed order and builds the binding only when all are
 * found. Otherwise it throws, naming the first missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

/**
 * Every public field is final and non-null once built, because the constructor is private and bind
 * calls it only after all lookups succeed.
 */
public final class QuizItemQuizReplyBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower ConstraintLayout type; no field besides this one refers
   * to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivReplyIndicator;

  @NonNull
  public final ImageView ivReplyLike;

  @NonNull
  public final ImageView ivReplyTeaReply;

  @NonNull
  public final ImageView ivReplyTop;

  @NonNull
  public final LinearLayout llMicro;

  @NonNull
  public final TextView tvDifficulty;

  /**
   * This field, tvReplyLikeCount, tvReplyName and tvStatus need WidthDensityTextView views.
   * tvDifficulty accepts any TextView.
   */
  @NonNull
  public final WidthDensityTextView tvMicroTotalTime;

  @NonNull
  public final WidthDensityTextView tvReplyLikeCount;

  @NonNull
  public final WidthDensityTextView tvReplyName;

  @NonNull
  public final WidthDensityTextView tvStatus;

  /**
   * Typed as plain View, so a view of any class with ID view_reply_teacher satisfies bind.
   */
  @NonNull
  public final View viewReplyTeacher;

  private QuizItemQuizReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivReplyIndicator, @NonNull ImageView ivReplyLike,
      @NonNull ImageView ivReplyTeaReply, @NonNull ImageView ivReplyTop,
      @NonNull LinearLayout llMicro, @NonNull TextView tvDifficulty,
      @NonNull WidthDensityTextView tvMicroTotalTime,
      @NonNull WidthDensityTextView tvReplyLikeCount, @NonNull WidthDensityTextView tvReplyName,
      @NonNull WidthDensityTextView tvStatus, @NonNull View viewReplyTeacher) {
    this.rootView = rootView;
    this.ivReplyIndicator = ivReplyIndicator;
    this.ivReplyLike = ivReplyLike;
    this.ivReplyTeaReply = ivReplyTeaReply;
    this.ivReplyTop = ivReplyTop;
    this.llMicro = llMicro;
    this.tvDifficulty = tvDifficulty;
    this.tvMicroTotalTime = tvMicroTotalTime;
    this.tvReplyLikeCount = tvReplyLikeCount;
    this.tvReplyName = tvReplyName;
    this.tvStatus = tvStatus;
    this.viewReplyTeacher = viewReplyTeacher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizItemQuizReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the root's layout params, because inflation always passes attach false.
   * addView attaches the root when attachToParent is true, and throws NullPointerException if
   * parent is null.
   */
  @NonNull
  public static QuizItemQuizReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_item_quiz_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing, the root is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static QuizItemQuizReplyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // A full pass returns from inside the block. On break, id keeps the failed ID for the message.
    // Example: with iv_reply_like absent, the message names R.id.iv_reply_like, even if later IDs
    // such as tv_status are also missing.
    missingId: {
      id = R.id.iv_reply_indicator;
      ImageView ivReplyIndicator = rootView.findViewById(id);
      if (ivReplyIndicator == null) {
        break missingId;
      }

      id = R.id.iv_reply_like;
      ImageView ivReplyLike = rootView.findViewById(id);
      if (ivReplyLike == null) {
        break missingId;
      }

      id = R.id.iv_reply_tea_reply;
      ImageView ivReplyTeaReply = rootView.findViewById(id);
      if (ivReplyTeaReply == null) {
        break missingId;
      }

      id = R.id.iv_reply_top;
      ImageView ivReplyTop = rootView.findViewById(id);
      if (ivReplyTop == null) {
        break missingId;
      }

      id = R.id.ll_micro;
      LinearLayout llMicro = rootView.findViewById(id);
      if (llMicro == null) {
        break missingId;
      }

      id = R.id.tv_difficulty;
      TextView tvDifficulty = rootView.findViewById(id);
      if (tvDifficulty == null) {
        break missingId;
      }

      id = R.id.tv_micro_total_time;
      WidthDensityTextView tvMicroTotalTime = rootView.findViewById(id);
      if (tvMicroTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_reply_like_count;
      WidthDensityTextView tvReplyLikeCount = rootView.findViewById(id);
      if (tvReplyLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_reply_name;
      WidthDensityTextView tvReplyName = rootView.findViewById(id);
      if (tvReplyName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      WidthDensityTextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.view_reply_teacher;
      View viewReplyTeacher = rootView.findViewById(id);
      if (viewReplyTeacher == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all 11 lookups. A root of another
      // class therefore raises ClassCastException only when every child has been found; otherwise
      // the missing-view error comes first.
      return new QuizItemQuizReplyBinding((ConstraintLayout) rootView, ivReplyIndicator, ivReplyLike,
          ivReplyTeaReply, ivReplyTop, llMicro, tvDifficulty, tvMicroTotalTime, tvReplyLikeCount,
          tvReplyName, tvStatus, viewReplyTeacher);
    }
    // getResourceName gives the full package:type/entry name of the failed ID. It throws
    // Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
