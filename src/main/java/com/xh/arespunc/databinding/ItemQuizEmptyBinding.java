/*
 * Wraps the item_quiz_empty layout, which has no child views to look up. Binding only checks for a
 * null root and casts it to ConstraintLayout, and getRoot returns that view.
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

public final class ItemQuizEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemQuizEmptyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuizEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, this fails with a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.item_quiz_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizEmptyBinding bind(@NonNull View rootView) {
    // With no children to search, this is the only failure check. A null root throws with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemQuizEmptyBinding((ConstraintLayout) rootView);
  }
}
