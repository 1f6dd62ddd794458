/*
 * Wraps a layout with a ConstraintLayout root and one required ImageView bound by ID. bind returns
 * a binding only when that view exists under the root. Otherwise it throws an exception carrying
 * the ID's resource name.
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

public final class LayoutPenShapeSelectViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPenShapeType;

  private LayoutPenShapeSelectViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPenShapeType) {
    this.rootView = rootView;
    this.ivPenShapeType = ivPenShapeType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPenShapeSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, leaving the root detached and without
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPenShapeSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pen_shape_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPenShapeSelectViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_pen_shape_type;
      ImageView ivPenShapeType = rootView.findViewById(id);
      if (ivPenShapeType == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds, so a wrong root type shows up as
      // ClassCastException only when the image was found.
      return new LayoutPenShapeSelectViewBinding((ConstraintLayout) rootView, ivPenShapeType);
    }
    // Resolves the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
