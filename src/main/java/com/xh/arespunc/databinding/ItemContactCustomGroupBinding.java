/*
 * Binds the item_contact_custom_group layout, a ConstraintLayout root holding an ImageView and a
 * WidthDensityTextView, exposed as imageItemState and itemName. bind looks up image_item_state
 * first and item_name second, so when both are absent the exception names image_item_state. Only
 * after both are found does it cast the root and build the instance.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemContactCustomGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageItemState;

  @NonNull
  public final WidthDensityTextView itemName;

  private ItemContactCustomGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageItemState, @NonNull WidthDensityTextView itemName) {
    this.rootView = rootView;
    this.imageItemState = imageItemState;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactCustomGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactCustomGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply LayoutParams without attaching, so the returned
    // root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.item_contact_custom_group, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactCustomGroupBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image_item_state;
      ImageView imageItemState = rootView.findViewById(id);
      if (imageItemState == null) {
        break missingId;
      }

      id = R.id.item_name;
      WidthDensityTextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; otherwise ClassCastException is
      // thrown after both children were found.
      return new ItemContactCustomGroupBinding((ConstraintLayout) rootView, imageItemState,
          itemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
