/*
 * Binds the views of the quiz_activity_tea_list_share layout: a ConstraintLayout root, a
 * FrameLayout content area and three text views. Each inflate overload inflates the layout and
 * then calls bind, which looks up the five children in declaration order. The holder is built only
 * after every lookup succeeds. If one view is absent, bind stops at that view and throws a
 * NullPointerException carrying its resource name, so a partly filled binding never exists. The
 * fields are final and public, so callers read the views directly and the set of views cannot
 * change after construction.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class QuizActivityTeaListShareBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCommonTitle;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final WidthDensityTextView tvCancel;

  @NonNull
  public final WidthDensityTextView tvCenterTitle;

  /**
   * Typed as a plain TextView, unlike the two WidthDensityTextView fields, so only TextView
   * members are reachable through it without a cast.
   */
  @NonNull
  public final TextView tvRightTitle;

  private QuizActivityTeaListShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCommonTitle, @NonNull FrameLayout flContent,
      @NonNull WidthDensityTextView tvCancel, @NonNull WidthDensityTextView tvCenterTitle,
      @NonNull TextView tvRightTitle) {
    this.rootView = rootView;
    this.clCommonTitle = clCommonTitle;
    this.flContent = flContent;
    this.tvCancel = tvCancel;
    this.tvCenterTitle = tvCenterTitle;
    this.tvRightTitle = tvRightTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizActivityTeaListShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent is given, so nothing is attached and no parent-based
    // LayoutParams are built.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizActivityTeaListShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed in only for LayoutParams. Attaching happens in the next step, so that
    // inflate returns the layout's own root rather than the parent. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.quiz_activity_tea_list_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizActivityTeaListShareBinding bind(@NonNull View rootView) {
    int id;
    // The break sends control to the throw below, and id still holds the ID that was last
    // searched. For example, a tree with cl_common_title and fl_content but no tv_cancel reports
    // tv_cancel.
    missingId: {
      id = R.id.cl_common_title;
      ConstraintLayout clCommonTitle = rootView.findViewById(id);
      if (clCommonTitle == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      WidthDensityTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_center_title;
      WidthDensityTextView tvCenterTitle = rootView.findViewById(id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      id = R.id.tv_right_title;
      TextView tvRightTitle = rootView.findViewById(id);
      if (tvRightTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The cast requires the bound root to
      // be a ConstraintLayout.
      return new QuizActivityTeaListShareBinding((ConstraintLayout) rootView, clCommonTitle,
          flContent, tvCancel, tvCenterTitle, tvRightTitle);
    }
    // Converts the numeric ID to its resource name so the exception text names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
