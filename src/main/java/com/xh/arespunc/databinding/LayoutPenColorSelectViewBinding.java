/*
 * Wraps a layout with a ConstraintLayout root and one required ImageView found by ID. Both inflate
 * overloads end in bind. bind throws a NullPointerException naming the ID when the image is
 * absent; otherwise it returns a binding that holds the root and the image.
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

public final class LayoutPenColorSelectViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPenColorSelectView;

  private LayoutPenColorSelectViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPenColorSelectView) {
    this.rootView = rootView;
    this.ivPenColorSelectView = ivPenColorSelectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPenColorSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPenColorSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root still gets LayoutParams from parent, then adds it
    // only if attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_pen_color_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPenColorSelectViewBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break always leaves id equal to the image's ID, the only name this
    // error can report.
    missingId: {
      id = R.id.iv_pen_color_select_view;
      ImageView ivPenColorSelectView = rootView.findViewById(id);
      if (ivPenColorSelectView == null) {
        break missingId;
      }

      return new LayoutPenColorSelectViewBinding((ConstraintLayout) rootView,
          ivPenColorSelectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
