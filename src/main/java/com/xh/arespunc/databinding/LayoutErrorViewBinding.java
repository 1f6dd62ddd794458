/*
 * Wraps the error-state layout without keeping any child views. `inflate` builds it from
 * `R.layout.layout_error_view`, and `bind` null-checks the root and casts it to `LinearLayout`, so
 * callers reach its contents only through `getRoot`.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class LayoutErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutErrorViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Built detached, then added to `parent` only when `attachToParent` is true. That path
    // requires a non-null `parent`.
    View root = inflater.inflate(R.layout.layout_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorViewBinding bind(@NonNull View rootView) {
    // Without a lookup id to report, a null root gets this `NullPointerException` naming the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutErrorViewBinding((LinearLayout) rootView);
  }
}
