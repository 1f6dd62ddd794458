/*
 * Binds the item_horizontal_selected layout, a FrameLayout root with one WidthDensityTextView
 * child, whether it is freshly inflated or an existing view. bind finds the child by id and throws
 * NullPointerException naming image_head_portrait if it is absent. Otherwise it casts the root and
 * returns the binding.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemHorizontalSelectedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WidthDensityTextView imageHeadPortrait;

  private ItemHorizontalSelectedBinding(@NonNull FrameLayout rootView,
      @NonNull WidthDensityTextView imageHeadPortrait) {
    this.rootView = rootView;
    this.imageHeadPortrait = imageHeadPortrait;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHorizontalSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHorizontalSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the FrameLayout root for the cast in bind; parent only
    // provides LayoutParams.
    View root = inflater.inflate(R.layout.item_horizontal_selected, parent, false);
    // Passing a null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHorizontalSelectedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.image_head_portrait;
      WidthDensityTextView imageHeadPortrait = rootView.findViewById(R.id.image_head_portrait);
      if (imageHeadPortrait == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a missing child is reported before a
      // wrong root type would be.
      return new ItemHorizontalSelectedBinding((FrameLayout) rootView, imageHeadPortrait);
    }
    // id can only be image_head_portrait here, since that is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
