/*
 * Wraps the welcome item layout, whose root must be a `LinearLayout`. No child views are looked
 * up, so `bind` only null-checks and casts the root, and `getRoot` is the only way into the tree.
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

public final class LayoutDetailItemWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutDetailItemWelcomeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailItemWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailItemWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_detail_item_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailItemWelcomeBinding bind(@NonNull View rootView) {
    // With no child lookup there is no id to report, so a null root gets its own
    // `NullPointerException` carrying just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a `LinearLayout` fails here with `ClassCastException`.
    return new LayoutDetailItemWelcomeBinding((LinearLayout) rootView);
  }
}
