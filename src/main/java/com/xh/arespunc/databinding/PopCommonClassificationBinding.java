/*
 * Wraps R.layout.pop_common_classification, whose root is itself a MaxHeightRecyclerView with no
 * looked-up children. bind only null-checks and casts the root.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.arespunc.quiz.ui.widget.MaxHeightRecyclerView;

public final class PopCommonClassificationBinding implements ViewBinding {
  /**
   * The whole layout; this binding has no child fields.
   */
  @NonNull
  private final MaxHeightRecyclerView rootView;

  private PopCommonClassificationBinding(@NonNull MaxHeightRecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaxHeightRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCommonClassificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCommonClassificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root for bind. The following lines attach it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_common_classification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCommonClassificationBinding bind(@NonNull View rootView) {
    // Throws with the message "rootView" on null despite the @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MaxHeightRecyclerView throws ClassCastException here.
    return new PopCommonClassificationBinding((MaxHeightRecyclerView) rootView);
  }
}
