/*
 * Binds the quiz_frag_stu_main layout: a ConstraintLayout root with eleven children. These are two
 * ConstraintLayout bars, three ImageViews, a pager, a TabLayout, a Toolbar and three text views.
 * Both inflate overloads inflate the layout and delegate to bind, which can also be called on an
 * existing tree. bind resolves the eleven IDs in field order and creates the holder only after the
 * last one is found. The first absent view aborts with a NullPointerException naming its ID, so
 * callers can use every field without null checks.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.xh.arespunc.R;
import com.xh.common.widget.UnScrollEnableViewPager;
import com.xh.common.widget.WidthDensityTextView;

public final class QuizFragStuMainBinding implements ViewBinding {
  /**
   * The root of the bound tree. All eleven child fields were found beneath it, since findViewById
   * searches only this subtree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clDeleteBar and clDeleteTip are separate ConstraintLayout containers, each bound by its own
   * ID. Their child views are also bound directly, so callers need not search inside them.
   */
  @NonNull
  public final ConstraintLayout clDeleteBar;

  @NonNull
  public final ConstraintLayout clDeleteTip;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDelIcon;

  /**
   * Typed as UnScrollEnableViewPager, not a base pager, so that widget's own members are available
   * without a cast.
   */
  @NonNull
  public final UnScrollEnableViewPager quizViewPager;

  @NonNull
  public final TabLayout tabLayoutContact;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WidthDensityTextView tvDelText;

  /**
   * A plain TextView, while tvDelText and tvTitle are WidthDensityTextView. Only TextView members
   * are available here without a cast.
   */
  @NonNull
  public final TextView tvDeleteTip;

  @NonNull
  public final WidthDensityTextView tvTitle;

  /**
   * Private, so a binding can only come from bind, after every view has been found.
   */
  private QuizFragStuMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDeleteBar, @NonNull ConstraintLayout clDeleteTip,
      @NonNull ImageView ivBack, @NonNull ImageView ivClose, @NonNull ImageView ivDelIcon,
      @NonNull UnScrollEnableViewPager quizViewPager, @NonNull TabLayout tabLayoutContact,
      @NonNull Toolbar toolbar, @NonNull WidthDensityTextView tvDelText,
      @NonNull TextView tvDeleteTip, @NonNull WidthDensityTextView tvTitle) {
    this.rootView = rootView;
    this.clDeleteBar = clDeleteBar;
    this.clDeleteTip = clDeleteTip;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivDelIcon = ivDelIcon;
    this.quizViewPager = quizViewPager;
    this.tabLayoutContact = tabLayoutContact;
    this.toolbar = toolbar;
    this.tvDelText = tvDelText;
    this.tvDeleteTip = tvDeleteTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizFragStuMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and receives no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizFragStuMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for LayoutParams only, with attachment left to addView. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.quiz_frag_stu_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizFragStuMainBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the eleven lookups, so a break reports the failing one. For
    // example, with everything up to iv_close present but iv_del_icon absent, five lookups run and
    // the message names iv_del_icon.
    missingId: {
      id = R.id.cl_delete_bar;
      ConstraintLayout clDeleteBar = rootView.findViewById(id);
      if (clDeleteBar == null) {
        break missingId;
      }

      id = R.id.cl_delete_tip;
      ConstraintLayout clDeleteTip = rootView.findViewById(id);
      if (clDeleteTip == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_del_icon;
      ImageView ivDelIcon = rootView.findViewById(id);
      if (ivDelIcon == null) {
        break missingId;
      }

      id = R.id.quizViewPager;
      UnScrollEnableViewPager quizViewPager = rootView.findViewById(id);
      if (quizViewPager == null) {
        break missingId;
      }

      id = R.id.tabLayout_contact;
      TabLayout tabLayoutContact = rootView.findViewById(id);
      if (tabLayoutContact == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_del_text;
      WidthDensityTextView tvDelText = rootView.findViewById(id);
      if (tvDelText == null) {
        break missingId;
      }

      id = R.id.tv_delete_tip;
      TextView tvDeleteTip = rootView.findViewById(id);
      if (tvDeleteTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      WidthDensityTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eleven children were found. The cast requires the root to be a ConstraintLayout, or a
      // ClassCastException is thrown.
      return new QuizFragStuMainBinding((ConstraintLayout) rootView, clDeleteBar, clDeleteTip,
          ivBack, ivClose, ivDelIcon, quizViewPager, tabLayoutContact, toolbar, tvDelText,
          tvDeleteTip, tvTitle);
    }
    // getResourceName converts the numeric ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
