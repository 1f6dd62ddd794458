/*
 * Holds direct references to the views of the quiz_activity_stu_deleted layout, so callers can
 * reach them without their own findViewById calls. Both inflate overloads inflate the layout and
 * then hand the result to bind. Callers can also pass an existing root straight to bind. bind
 * finds five child views by ID in a fixed order and, once every one is found, wraps them with the
 * ConstraintLayout root in an immutable holder. If any view is absent, bind throws a
 * NullPointerException that names the missing ID.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class QuizActivityStuDeletedBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot. It is the same object that was passed to bind, so
   * it reaches the whole inflated tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTagRoot;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WidthDensityTextView tvTitle;

  private QuizActivityStuDeletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTagRoot, @NonNull FrameLayout flContent,
      @NonNull ImageView ivBack, @NonNull Toolbar toolbar, @NonNull WidthDensityTextView tvTitle) {
    this.rootView = rootView;
    this.clTagRoot = clTagRoot;
    this.flContent = flContent;
    this.ivBack = ivBack;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizActivityStuDeletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no LayoutParams from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizActivityStuDeletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build LayoutParams that suit
    // parent's type. Attaching is done separately, so root stays the inflated view rather than
    // becoming the parent. When attachToParent is true, parent must be non-null, otherwise the
    // addView call throws.
    View root = inflater.inflate(R.layout.quiz_activity_stu_deleted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizActivityStuDeletedBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the search, so a break leaves id holding the first view
    // that was not found. For example, if cl_tag_root is present but fl_content is not, the error
    // names fl_content and the later IDs are never checked.
    missingId: {
      id = R.id.cl_tag_root;
      ConstraintLayout clTagRoot = rootView.findViewById(id);
      if (clTagRoot == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      WidthDensityTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root of the bound tree must be a ConstraintLayout; any other root type fails here with
      // a ClassCastException.
      return new QuizActivityStuDeletedBinding((ConstraintLayout) rootView, clTagRoot, flContent,
          ivBack, toolbar, tvTitle);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
