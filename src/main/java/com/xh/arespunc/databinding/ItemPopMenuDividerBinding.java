/*
 * Wraps the item_pop_menu_divider layout, which is a single View with no children; the same view
 * serves as both the root and the divider field.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class ItemPopMenuDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  private ItemPopMenuDividerBinding(@NonNull View rootView, @NonNull View divider) {
    this.rootView = rootView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopMenuDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopMenuDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pop_menu_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopMenuDividerBinding bind(@NonNull View rootView) {
    // A null root would otherwise be stored in both fields, since no cast or lookup below touches
    // it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is needed because divider is typed as plain View, so any root class is accepted.
    View divider = rootView;

    return new ItemPopMenuDividerBinding(rootView, divider);
  }
}
