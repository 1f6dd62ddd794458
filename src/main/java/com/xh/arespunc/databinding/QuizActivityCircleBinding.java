/*
 * Gives typed access to the ten child views of the quiz_activity_circle layout, whose root is a
 * ConstraintLayout. The inflate overloads create that tree and hand its root to bind. bind checks
 * each required id in order, nine of them from this module's R class and tv_title from
 * com.xh.player.R, and throws naming the first one missing. The private constructor then fixes
 * every reference in final fields, so one binding always describes one inflated tree.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class QuizActivityCircleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTag;

  @NonNull
  public final ConstraintLayout clTagRoot;

  @NonNull
  public final FrameLayout flContent;

  /**
   * Typed as a plain View, so any view class declared under gray_layout is accepted.
   */
  @NonNull
  public final View grayLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTri;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvQuiz;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final WidthDensityTextView tvTitle;

  /**
   * Private, so bind is the sole caller, and it passes these only after every lookup has found its
   * view.
   */
  private QuizActivityCircleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTag, @NonNull ConstraintLayout clTagRoot,
      @NonNull FrameLayout flContent, @NonNull View grayLayout, @NonNull ImageView ivBack,
      @NonNull ImageView ivTri, @NonNull Toolbar toolbar, @NonNull TextView tvQuiz,
      @NonNull TextView tvTag, @NonNull WidthDensityTextView tvTitle) {
    this.rootView = rootView;
    this.clTag = clTag;
    this.clTagRoot = clTagRoot;
    this.flContent = flContent;
    this.grayLayout = grayLayout;
    this.ivBack = ivBack;
    this.ivTri = ivTri;
    this.toolbar = toolbar;
    this.tvQuiz = tvQuiz;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizActivityCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and remains detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizActivityCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater compute layout params for that
    // parent without attaching; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.quiz_activity_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizActivityCircleBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // The order of lookups decides which id the error names; e.g. if cl_tag exists but cl_tag_root
    // does not, cl_tag_root is reported and no later lookups run.
    missingId: {
      id = R.id.cl_tag;
      ConstraintLayout clTag = rootView.findViewById(id);
      if (clTag == null) {
        break missingId;
      }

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

      id = R.id.gray_layout;
      View grayLayout = rootView.findViewById(id);
      if (grayLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_tri;
      ImageView ivTri = rootView.findViewById(id);
      if (ivTri == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_quiz;
      TextView tvQuiz = rootView.findViewById(id);
      if (tvQuiz == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      // The id constant comes from com.xh.player.R, but the search still runs only inside this
      // layout's tree, so the layout must contain a view carrying that id.
      id = com.xh.player.R.id.tv_title;
      WidthDensityTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only complete lookups reach here; the root must be a ConstraintLayout for the cast,
      // matching what getRoot returns.
      return new QuizActivityCircleBinding((ConstraintLayout) rootView, clTag, clTagRoot, flContent,
          grayLayout, ivBack, ivTri, toolbar, tvQuiz, tvTag, tvTitle);
    }
    // The name is resolved from the id captured at the failed lookup, so the message shows the
    // resource entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
