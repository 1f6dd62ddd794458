/*
 * Holds typed references to the views of the quiz_item_question_reply_audit layout. Each inflate
 * overload creates the layout and passes its root to bind. bind finds 12 required children by ID,
 * takes the root itself as svTop, and builds the binding only if every lookup succeeds. Otherwise
 * it throws naming the first missing ID. The root must be a SwipeItemLayout.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.RoundImageView;
import com.xh.common.widget.swipe.SwipeItemLayout;

/**
 * All fields are final and non-null after construction, because the only caller of the constructor
 * is bind, and bind calls it only after every check has passed.
 */
public final class QuizItemQuestionReplyAuditBinding implements ViewBinding {
  @NonNull
  private final SwipeItemLayout rootView;

  @NonNull
  public final ConstraintLayout clThumb;

  @NonNull
  public final FrameLayout flMenu;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RoundImageView ivThumb;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final LinearLayout llRightMenu;

  /**
   * Set from the root itself, not by ID lookup, so it is the same object that getRoot returns.
   */
  @NonNull
  public final SwipeItemLayout svTop;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNotPassed;

  @NonNull
  public final TextView tvPassed;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vImageState;

  private QuizItemQuestionReplyAuditBinding(@NonNull SwipeItemLayout rootView,
      @NonNull ConstraintLayout clThumb, @NonNull FrameLayout flMenu, @NonNull ImageView ivSelect,
      @NonNull RoundImageView ivThumb, @NonNull LinearLayout llItem,
      @NonNull LinearLayout llRightMenu, @NonNull SwipeItemLayout svTop, @NonNull TextView tvDelete,
      @NonNull TextView tvName, @NonNull TextView tvNotPassed, @NonNull TextView tvPassed,
      @NonNull TextView tvTime, @NonNull View vImageState) {
    this.rootView = rootView;
    this.clThumb = clThumb;
    this.flMenu = flMenu;
    this.ivSelect = ivSelect;
    this.ivThumb = ivThumb;
    this.llItem = llItem;
    this.llRightMenu = llRightMenu;
    this.svTop = svTop;
    this.tvDelete = tvDelete;
    this.tvName = tvName;
    this.tvNotPassed = tvNotPassed;
    this.tvPassed = tvPassed;
    this.tvTime = tvTime;
    this.vImageState = vImageState;
  }

  @Override
  @NonNull
  public SwipeItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizItemQuestionReplyAuditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attach false so that parent only supplies layout params; addView
   * attaches afterwards when asked. A null parent with attachToParent true throws
   * NullPointerException.
   */
  @NonNull
  public static QuizItemQuestionReplyAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_item_question_reply_audit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizItemQuestionReplyAuditBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // On break, id holds the ID that just failed, and the code after the block reports it.
    // Example: if tv_not_passed is absent, the name of R.id.tv_not_passed goes into the message,
    // and the later tv_passed lookup never runs.
    missingId: {
      id = R.id.cl_thumb;
      ConstraintLayout clThumb = rootView.findViewById(id);
      if (clThumb == null) {
        break missingId;
      }

      id = R.id.fl_menu;
      FrameLayout flMenu = rootView.findViewById(id);
      if (flMenu == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      RoundImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.ll_right_menu;
      LinearLayout llRightMenu = rootView.findViewById(id);
      if (llRightMenu == null) {
        break missingId;
      }

      // The cast comes after the ll_right_menu check, so a missing earlier child gives
      // NullPointerException before a wrong root class gives ClassCastException.
      SwipeItemLayout svTop = (SwipeItemLayout) rootView;

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_not_passed;
      TextView tvNotPassed = rootView.findViewById(id);
      if (tvNotPassed == null) {
        break missingId;
      }

      id = R.id.tv_passed;
      TextView tvPassed = rootView.findViewById(id);
      if (tvPassed == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_image_state;
      View vImageState = rootView.findViewById(id);
      if (vImageState == null) {
        break missingId;
      }

      return new QuizItemQuestionReplyAuditBinding((SwipeItemLayout) rootView, clThumb, flMenu,
          ivSelect, ivThumb, llItem, llRightMenu, svTop, tvDelete, tvName, tvNotPassed, tvPassed,
          tvTime, vImageState);
    }
    // getResourceName throws Resources.NotFoundException if id is not a known resource, instead of
    // this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
