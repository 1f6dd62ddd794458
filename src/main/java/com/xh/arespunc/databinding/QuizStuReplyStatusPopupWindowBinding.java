/*
 * Wraps the popup layout quiz_stu_reply_status_popup_window so callers reach its six child views
 * through final fields instead of their own lookups. The one-argument inflate delegates to the
 * three-argument one. That one inflates the layout, attaches it only on request and always ends in
 * bind, so every path passes the same missing-view check. bind finds each child under the
 * FrameLayout root and hands the references to the private constructor. After that the binding
 * holds fixed references and does no further lookups.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class QuizStuReplyStatusPopupWindowBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout; getRoot hands back this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llMenuContainer;

  @NonNull
  public final TextView tvStuQuestion;

  @NonNull
  public final TextView tvStuReplyAll;

  @NonNull
  public final TextView tvStuReplyNotPassed;

  @NonNull
  public final TextView tvStuReplyPassed;

  @NonNull
  public final TextView tvStuReplyUnderReview;

  private QuizStuReplyStatusPopupWindowBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llMenuContainer, @NonNull TextView tvStuQuestion,
      @NonNull TextView tvStuReplyAll, @NonNull TextView tvStuReplyNotPassed,
      @NonNull TextView tvStuReplyPassed, @NonNull TextView tvStuReplyUnderReview) {
    this.rootView = rootView;
    this.llMenuContainer = llMenuContainer;
    this.tvStuQuestion = tvStuQuestion;
    this.tvStuReplyAll = tvStuReplyAll;
    this.tvStuReplyNotPassed = tvStuReplyNotPassed;
    this.tvStuReplyPassed = tvStuReplyPassed;
    this.tvStuReplyUnderReview = tvStuReplyUnderReview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizStuReplyStatusPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes are not turned into LayoutParams, so the
    // caller sets them when adding the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizStuReplyStatusPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false still lets the parent build LayoutParams for the
    // root, while the returned view stays the layout root rather than the parent; bind depends on
    // that for its cast.
    View root = inflater.inflate(R.layout.quiz_stu_reply_status_popup_window, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizStuReplyStatusPopupWindowBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its id.
    int id;
    // Each break leaves this labeled block with id still holding the id that failed, so the code
    // after it can name that view; reaching the return means all six were found.
    missingId: {
      id = R.id.ll_menu_container;
      LinearLayout llMenuContainer = rootView.findViewById(id);
      if (llMenuContainer == null) {
        break missingId;
      }

      id = R.id.tv_stu_question;
      TextView tvStuQuestion = rootView.findViewById(id);
      if (tvStuQuestion == null) {
        break missingId;
      }

      id = R.id.tv_stu_reply_all;
      TextView tvStuReplyAll = rootView.findViewById(id);
      if (tvStuReplyAll == null) {
        break missingId;
      }

      id = R.id.tv_stu_reply_not_passed;
      TextView tvStuReplyNotPassed = rootView.findViewById(id);
      if (tvStuReplyNotPassed == null) {
        break missingId;
      }

      id = R.id.tv_stu_reply_passed;
      TextView tvStuReplyPassed = rootView.findViewById(id);
      if (tvStuReplyPassed == null) {
        break missingId;
      }

      id = R.id.tv_stu_reply_under_review;
      TextView tvStuReplyUnderReview = rootView.findViewById(id);
      if (tvStuReplyUnderReview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, for example when bind
      // is handed a child view instead of the layout root.
      return new QuizStuReplyStatusPopupWindowBinding((FrameLayout) rootView, llMenuContainer,
          tvStuQuestion, tvStuReplyAll, tvStuReplyNotPassed, tvStuReplyPassed,
          tvStuReplyUnderReview);
    }
    // getResourceName turns the int id into a package:type/entry name, so a missing
    // tv_stu_question is reported with a name ending in id/tv_stu_question.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
