/*
 * Binds the comment_process_dialog layout. inflate builds the tree, and bind finds the progress
 * bar by ID and stores it with the root, throwing if it is missing.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class CommentProcessDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadMoreLoadingView;

  @NonNull
  public final ProgressBar loadingProgress;

  private CommentProcessDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loadMoreLoadingView, @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.loadMoreLoadingView = loadMoreLoadingView;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentProcessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentProcessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; adding happens below, and
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.comment_process_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentProcessDialogBinding bind(@NonNull View rootView) {
    // The root doubles as loadMoreLoadingView, so both fields point to the same FrameLayout; the
    // cast throws ClassCastException if the root is any other type.
    FrameLayout loadMoreLoadingView = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.loading_progress;
      ProgressBar loadingProgress = rootView.findViewById(id);
      // When loading_progress is absent, id still holds its value, which the message below turns
      // into a resource name such as one ending in id/loading_progress.
      if (loadingProgress == null) {
        break missingId;
      }

      return new CommentProcessDialogBinding((FrameLayout) rootView, loadMoreLoadingView,
          loadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
