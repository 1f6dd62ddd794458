/*
 * Wraps the item_pop_menu layout, whose root is itself a WidthDensityTextView. The holder needs no
 * child lookups and exposes the root twice, as getRoot and as itemPopMenu.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemPopMenuBinding implements ViewBinding {
  @NonNull
  private final WidthDensityTextView rootView;

  @NonNull
  public final WidthDensityTextView itemPopMenu;

  private ItemPopMenuBinding(@NonNull WidthDensityTextView rootView,
      @NonNull WidthDensityTextView itemPopMenu) {
    this.rootView = rootView;
    this.itemPopMenu = itemPopMenu;
  }

  @Override
  @NonNull
  public WidthDensityTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pop_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopMenuBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null argument would produce a holder
    // whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout has no separate child; the root itself is the menu item, and a root of another
    // class throws ClassCastException here.
    WidthDensityTextView itemPopMenu = (WidthDensityTextView) rootView;

    return new ItemPopMenuBinding((WidthDensityTextView) rootView, itemPopMenu);
  }
}
