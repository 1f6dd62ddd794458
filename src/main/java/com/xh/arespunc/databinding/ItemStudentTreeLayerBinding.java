/*
 * Gives typed access to five required children of the item_student_tree_layer layout, whose root
 * is a SwipeMenuView. The inflate overloads build the layout and call bind, which checks the
 * children in order. bind throws a NullPointerException naming the first absent id; otherwise it
 * keeps them and the root in final fields, and getRoot returns that root typed as SwipeMenuView.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.CheckView;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemStudentTreeLayerBinding implements ViewBinding {
  @NonNull
  private final com.xh.common.widget.SwipeMenuView rootView;

  @NonNull
  public final CheckView checkbox;

  @NonNull
  public final ImageView imageItemState;

  @NonNull
  public final FrameLayout spaceView;

  @NonNull
  public final WidthDensityTextView textChildCount;

  @NonNull
  public final WidthDensityTextView textNodeName;

  private ItemStudentTreeLayerBinding(
      @NonNull com.xh.common.widget.SwipeMenuView rootView, @NonNull CheckView checkbox,
      @NonNull ImageView imageItemState, @NonNull FrameLayout spaceView,
      @NonNull WidthDensityTextView textChildCount, @NonNull WidthDensityTextView textNodeName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.imageItemState = imageItemState;
    this.spaceView = spaceView;
    this.textChildCount = textChildCount;
    this.textNodeName = textNodeName;
  }

  @Override
  @NonNull
  public com.xh.common.widget.SwipeMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudentTreeLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudentTreeLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, root is the inflated view itself; the parent only supplies
    // layout parameters, and attaching with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.item_student_tree_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudentTreeLayerBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing id is reported below.
    int id;
    // With text_child_count missing, the checkbox, image_item_state and space_view lookups have
    // passed, id is R.id.text_child_count at the break, and text_node_name is never checked.
    missingId: {
      // Taken from the com.xh.view R class rather than this package's, so the layout's CheckView
      // must carry that id.
      id = com.xh.view.R.id.checkbox;
      CheckView checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.image_item_state;
      ImageView imageItemState = rootView.findViewById(id);
      if (imageItemState == null) {
        break missingId;
      }

      id = R.id.space_view;
      FrameLayout spaceView = rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.text_child_count;
      WidthDensityTextView textChildCount = rootView.findViewById(id);
      if (textChildCount == null) {
        break missingId;
      }

      id = R.id.text_node_name;
      WidthDensityTextView textNodeName = rootView.findViewById(id);
      if (textNodeName == null) {
        break missingId;
      }

      // Any root other than a SwipeMenuView throws ClassCastException here after all lookups
      // succeed.
      return new ItemStudentTreeLayerBinding((com.xh.common.widget.SwipeMenuView) rootView,
          checkbox, imageItemState, spaceView, textChildCount, textNodeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
