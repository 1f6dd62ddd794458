/*
 * Binds the item_title layout, a LinearLayout root holding an ImageView and a FontAdjustTextView.
 * The llMain field is not looked up: it is the root itself, so llMain and getRoot refer to one
 * object. bind finds the other two children by ID and throws if either is absent.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.FontAdjustTextView;

public final class ItemTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArray;

  /**
   * Alias of rootView, not a separate child view.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final FontAdjustTextView tvTimeClassification;

  private ItemTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArray,
      @NonNull LinearLayout llMain, @NonNull FontAdjustTextView tvTimeClassification) {
    this.rootView = rootView;
    this.ivArray = ivArray;
    this.llMain = llMain;
    this.tvTimeClassification = tvTimeClassification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding is done below and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // iv_array is checked first, then tv_time_classification; the cast between them runs only once
    // iv_array has been found.
    missingId: {
      id = R.id.iv_array;
      ImageView ivArray = rootView.findViewById(id);
      if (ivArray == null) {
        break missingId;
      }

      // Reuses the root instead of searching, so a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.tv_time_classification;
      FontAdjustTextView tvTimeClassification = rootView.findViewById(id);
      if (tvTimeClassification == null) {
        break missingId;
      }

      return new ItemTitleBinding((LinearLayout) rootView, ivArray, llMain, tvTimeClassification);
    }
    // Reports whichever of the two IDs was missing, by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
