/*
 * Exposes only the LinearLayout root of the item_head_view layout: inflate builds the layout and
 * bind casts the root, with no child lookups.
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

public final class ItemHeadViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemHeadViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent, which the LinearLayout cast
    // in bind relies on.
    View root = inflater.inflate(R.layout.item_head_view, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeadViewBinding bind(@NonNull View rootView) {
    // No findViewById call runs, so this is the only guard against a null root. A non-null view
    // that is not a LinearLayout fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemHeadViewBinding((LinearLayout) rootView);
  }
}
