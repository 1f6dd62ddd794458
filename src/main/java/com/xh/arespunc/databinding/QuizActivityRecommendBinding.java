/*
 * Binds the quiz recommend layout. inflate creates the tree from R.layout.quiz_activity_recommend,
 * and bind looks up seven required descendants by id before building the binding. Lookups run in a
 * fixed order and stop at the first null, so only the first missing view is named in the thrown
 * NullPointerException. The root is cast to ConstraintLayout only after every lookup succeeds.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

/**
 * getRoot returns the ConstraintLayout passed to bind, and the seven public fields are the views
 * found under it, all fixed at construction.
 */
public final class QuizActivityRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTagRoot;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WidthDensityTextView tvBack;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvQuiz;

  @NonNull
  public final WidthDensityTextView tvTitle;

  private QuizActivityRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTagRoot, @NonNull FrameLayout flContent,
      @NonNull Toolbar toolbar, @NonNull WidthDensityTextView tvBack, @NonNull TextView tvDone,
      @NonNull TextView tvQuiz, @NonNull WidthDensityTextView tvTitle) {
    this.rootView = rootView;
    this.clTagRoot = clTagRoot;
    this.flContent = flContent;
    this.toolbar = toolbar;
    this.tvBack = tvBack;
    this.tvDone = tvDone;
    this.tvQuiz = tvQuiz;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizActivityRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizActivityRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; attached inflation would return
    // parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.quiz_activity_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizActivityRecommendBinding bind(@NonNull View rootView) {

    // id is reassigned before each lookup so that, on failure, it still names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.clTagRoot;
      ConstraintLayout clTagRoot = rootView.findViewById(id);
      if (clTagRoot == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The generic findViewById result is cast on assignment, so a view under tv_back that is not
      // a WidthDensityTextView throws ClassCastException; the same holds for tv_title below.
      id = R.id.tv_back;
      WidthDensityTextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = rootView.findViewById(id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvQuiz;
      TextView tvQuiz = rootView.findViewById(id);
      if (tvQuiz == null) {
        break missingId;
      }

      id = R.id.tv_title;
      WidthDensityTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new QuizActivityRecommendBinding((ConstraintLayout) rootView, clTagRoot, flContent,
          toolbar, tvBack, tvDone, tvQuiz, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message, for
    // example the tv_done entry when tv_done is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
