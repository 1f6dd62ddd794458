/*
 * Holds typed references to the five child views of the quiz_frag_tea_main2 layout, so callers use
 * fields instead of repeated findViewById calls. Either inflate method builds the view tree and
 * passes its root to bind. bind looks up each child by id and returns a binding only when all of
 * them are present; otherwise it throws, naming the first missing id. getRoot returns the top
 * ConstraintLayout, and since every field is final, a binding stays tied to the one tree it was
 * made from.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.xh.arespunc.R;
import com.xh.common.widget.AlphaImageView;
import com.xh.common.widget.AlphaTextView;
import com.xh.common.widget.UnScrollEnableViewPager;

public final class QuizFragTeaMain2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlphaImageView ivSetting;

  @NonNull
  public final UnScrollEnableViewPager quizViewPager;

  @NonNull
  public final TabLayout tabLayoutContact;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AlphaTextView tvQuestions;

  /**
   * Only bind calls this, and only after every lookup succeeded, so none of these fields is ever
   * null.
   */
  private QuizFragTeaMain2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AlphaImageView ivSetting, @NonNull UnScrollEnableViewPager quizViewPager,
      @NonNull TabLayout tabLayoutContact, @NonNull Toolbar toolbar,
      @NonNull AlphaTextView tvQuestions) {
    this.rootView = rootView;
    this.ivSetting = ivSetting;
    this.quizViewPager = quizViewPager;
    this.tabLayoutContact = tabLayoutContact;
    this.toolbar = toolbar;
    this.tvQuestions = tvQuestions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizFragTeaMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizFragTeaMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater take layout params from parent
    // without adding the view. The later addView does the attaching, so bind always receives the
    // layout's own root. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.quiz_frag_tea_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizFragTeaMain2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id still holding the failing id, so the lines
    // after the block run only on failure. Only the first missing view, in this order, is
    // reported.
    missingId: {
      id = R.id.iv_setting;
      AlphaImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.quiz_view_pager;
      UnScrollEnableViewPager quizViewPager = rootView.findViewById(id);
      if (quizViewPager == null) {
        break missingId;
      }

      id = R.id.tab_layout_contact;
      TabLayout tabLayoutContact = rootView.findViewById(id);
      if (tabLayoutContact == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_questions;
      AlphaTextView tvQuestions = rootView.findViewById(id);
      if (tvQuestions == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example when
      // bind is handed a child view instead of the layout's root.
      return new QuizFragTeaMain2Binding((ConstraintLayout) rootView, ivSetting, quizViewPager,
          tabLayoutContact, toolbar, tvQuestions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
