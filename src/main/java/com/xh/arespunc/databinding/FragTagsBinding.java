/*
 * Wraps the ConstraintLayout root of the frag_tags layout as a ViewBinding with no child fields.
 * inflate builds the tree and hands it to bind, and bind only null-checks and casts the root
 * before constructing the binding.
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

public final class FragTagsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragTagsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragTagsBinding bind(@NonNull View rootView) {
    // The check stays even with @NonNull, because that annotation is not enforced at runtime.
    // Casting null succeeds in Java, so without this check the binding would quietly hold a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragTagsBinding((ConstraintLayout) rootView);
  }
}
