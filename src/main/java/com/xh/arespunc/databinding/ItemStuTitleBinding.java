/*
 * Gives typed access to the two required children of the item_stu_title layout, an ImageView and a
 * FontAdjustTextView. The inflate overloads build the layout and call bind. bind throws a
 * NullPointerException naming the first absent child; otherwise it keeps both with the
 * LinearLayout root in final fields.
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

public final class ItemStuTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArray;

  @NonNull
  public final FontAdjustTextView tvTimeClassification;

  private ItemStuTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArray,
      @NonNull FontAdjustTextView tvTimeClassification) {
    this.rootView = rootView;
    this.ivArray = ivArray;
    this.tvTimeClassification = tvTimeClassification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStuTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStuTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root because attachToRoot is false; a caller asking for attachment must
    // pass a non-null parent.
    View root = inflater.inflate(R.layout.item_stu_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStuTitleBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing id is reported below.
    int id;
    // If iv_array is missing, id is R.id.iv_array at the break and tv_time_classification is never
    // looked up.
    missingId: {
      id = R.id.iv_array;
      ImageView ivArray = rootView.findViewById(id);
      if (ivArray == null) {
        break missingId;
      }

      id = R.id.tv_time_classification;
      FontAdjustTextView tvTimeClassification = rootView.findViewById(id);
      if (tvTimeClassification == null) {
        break missingId;
      }

      // Casting assumes the layout root is a LinearLayout; another type throws ClassCastException.
      return new ItemStuTitleBinding((LinearLayout) rootView, ivArray, tvTimeClassification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
