/*
 * Wraps the load-more indicator layout, whose root is a LinearLayout that holds a ProgressBar and
 * a TextView found by ID. The root is exposed twice: getRoot() and loadMoreLoadingView hold the
 * same object. bind builds the binding only after both children are found.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class LayoutLoadingMoreThreeQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loadMoreLoadingView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView loadingText;

  private LayoutLoadingMoreThreeQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loadMoreLoadingView, @NonNull ProgressBar loadingProgress,
      @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.loadMoreLoadingView = loadMoreLoadingView;
    this.loadingProgress = loadingProgress;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingMoreThreeQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingMoreThreeQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies LayoutParams; the addView below does the attaching
    // and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_loading_more_three_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingMoreThreeQuestionBinding bind(@NonNull View rootView) {
    // The root itself serves as loadMoreLoadingView; this cast runs before any lookup, so a root
    // of another type fails with ClassCastException rather than with the missing-ID error.
    LinearLayout loadMoreLoadingView = (LinearLayout) rootView;

    int id;
    // Lookups run progress first, then text; the first one that returns null breaks out with id
    // still set to that view's ID.
    missingId: {
      id = R.id.loading_progress;
      ProgressBar loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      return new LayoutLoadingMoreThreeQuestionBinding((LinearLayout) rootView,
          loadMoreLoadingView, loadingProgress, loadingText);
    }
    // Names the failed ID in the message, for example the text ID when the progress bar was found
    // but the text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
