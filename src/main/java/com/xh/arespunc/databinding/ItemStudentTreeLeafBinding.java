/*
 * Gives typed access to the children of the item_student_tree_leaf layout, whose root is a
 * SwipeMenuView. The inflate overloads build the layout and call bind, which looks up five
 * required children. bind throws a NullPointerException naming the first absent id; otherwise it
 * returns an instance in which svMain and getRoot refer to the same root view.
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
import com.xh.common.widget.CheckView;
import com.xh.common.widget.WidthDensityImageView;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemStudentTreeLeafBinding implements ViewBinding {
  @NonNull
  private final com.xh.common.widget.SwipeMenuView rootView;

  @NonNull
  public final CheckView checkbox;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final WidthDensityImageView imageHeadPortrait;

  @NonNull
  public final FrameLayout spaceView;

  /**
   * Not a separate child: bind assigns the root to it, so it duplicates getRoot.
   */
  @NonNull
  public final com.xh.common.widget.SwipeMenuView svMain;

  @NonNull
  public final WidthDensityTextView textNodeName;

  private ItemStudentTreeLeafBinding(
      @NonNull com.xh.common.widget.SwipeMenuView rootView, @NonNull CheckView checkbox,
      @NonNull View dividerLine, @NonNull WidthDensityImageView imageHeadPortrait,
      @NonNull FrameLayout spaceView, @NonNull com.xh.common.widget.SwipeMenuView svMain,
      @NonNull WidthDensityTextView textNodeName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.dividerLine = dividerLine;
    this.imageHeadPortrait = imageHeadPortrait;
    this.spaceView = spaceView;
    this.svMain = svMain;
    this.textNodeName = textNodeName;
  }

  @Override
  @NonNull
  public com.xh.common.widget.SwipeMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudentTreeLeafBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudentTreeLeafBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent; the parent only
    // informs layout parameters, and attaching it later needs a non-null parent.
    View root = inflater.inflate(R.layout.item_student_tree_leaf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudentTreeLeafBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing id is reported below.
    int id;
    // A break leaves id at the failed lookup; e.g. with divider_line absent, id is
    // R.id.divider_line and the image, space and name lookups are skipped.
    missingId: {
      // Uses the com.xh.view R class, not this package's, so the layout must give the CheckView
      // that exact id.
      id = com.xh.view.R.id.checkbox;
      CheckView checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.image_head_portrait;
      WidthDensityImageView imageHeadPortrait = rootView.findViewById(id);
      if (imageHeadPortrait == null) {
        break missingId;
      }

      id = R.id.space_view;
      FrameLayout spaceView = rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      // Cast without lookup or null check; a root that is not a SwipeMenuView throws
      // ClassCastException here, before text_node_name is looked for.
      com.xh.common.widget.SwipeMenuView svMain = (com.xh.common.widget.SwipeMenuView) rootView;

      id = R.id.text_node_name;
      WidthDensityTextView textNodeName = rootView.findViewById(id);
      if (textNodeName == null) {
        break missingId;
      }

      return new ItemStudentTreeLeafBinding((com.xh.common.widget.SwipeMenuView) rootView, checkbox,
          dividerLine, imageHeadPortrait, spaceView, svMain, textNodeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
