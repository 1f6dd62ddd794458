/*
 * Wraps the root LinearLayout of the divider_list_view layout in a ViewBinding. The layout exposes
 * no child views, so the binding holds only its root. Both inflate overloads end in bind, which is
 * also the way in when the view already exists; the private constructor leaves bind as the only
 * way to get an instance.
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

public final class DividerListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DividerListViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params that
    // suit the parent. Attaching is then done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.divider_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerListViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividerListViewBinding((LinearLayout) rootView);
  }
}
