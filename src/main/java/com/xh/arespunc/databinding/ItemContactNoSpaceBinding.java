/*
 * Wraps the item_contact_no_space layout, whose root is a lone Space with no child views to look
 * up, so the binding exposes nothing beyond getRoot.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class ItemContactNoSpaceBinding implements ViewBinding {
  @NonNull
  private final Space rootView;

  private ItemContactNoSpaceBinding(@NonNull Space rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactNoSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactNoSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contact_no_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactNoSpaceBinding bind(@NonNull View rootView) {
    // This is the only check bind makes, failing with a NullPointerException labelled rootView
    // when no view is given.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a Space throws ClassCastException here.
    return new ItemContactNoSpaceBinding((Space) rootView);
  }
}
