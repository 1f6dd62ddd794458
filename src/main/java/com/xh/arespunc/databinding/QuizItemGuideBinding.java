/*
 * Binds the quiz_item_guide layout: a root ConstraintLayout holding a WidthDensityImageView, a
 * nested ConstraintLayout and three WidthDensityTextView views. The inflate methods build the tree
 * and call bind. bind finds the five children by id in a fixed order, then either returns a
 * binding with every field non-null or throws naming the first id not found. getRoot gives the
 * outer layout.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityImageView;
import com.xh.common.widget.WidthDensityTextView;

public final class QuizItemGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WidthDensityImageView ivGuide;

  @NonNull
  public final WidthDensityTextView ivStart;

  /**
   * A ConstraintLayout nested under the root; it is a separate view from rootView and is found by
   * its own id.
   */
  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final WidthDensityTextView tvBigTitle;

  @NonNull
  public final WidthDensityTextView tvSmallTitle;

  private QuizItemGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull WidthDensityImageView ivGuide, @NonNull WidthDensityTextView ivStart,
      @NonNull ConstraintLayout layoutTitle, @NonNull WidthDensityTextView tvBigTitle,
      @NonNull WidthDensityTextView tvSmallTitle) {
    this.rootView = rootView;
    this.ivGuide = ivGuide;
    this.ivStart = ivStart;
    this.layoutTitle = layoutTitle;
    this.tvBigTitle = tvBigTitle;
    this.tvSmallTitle = tvSmallTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizItemGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizItemGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so bind receives this layout's root rather than parent; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.quiz_item_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizItemGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id left at that view's id. For example, if tv_big_title were
    // missing, the three views before it would be found, id would stay at tv_big_title, only that
    // id would appear in the message, and tv_small_title would not be searched.
    missingId: {
      id = R.id.iv_guide;
      WidthDensityImageView ivGuide = rootView.findViewById(id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.iv_start;
      WidthDensityTextView ivStart = rootView.findViewById(id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.tv_big_title;
      WidthDensityTextView tvBigTitle = rootView.findViewById(id);
      if (tvBigTitle == null) {
        break missingId;
      }

      id = R.id.tv_small_title;
      WidthDensityTextView tvSmallTitle = rootView.findViewById(id);
      if (tvSmallTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, after all five
      // lookups have passed.
      return new QuizItemGuideBinding((ConstraintLayout) rootView, ivGuide, ivStart, layoutTitle,
          tvBigTitle, tvSmallTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
