/*
 * Holds typed references to the six child views of the item_student_tree_root layout under its
 * ConstraintLayout root, so callers do not repeat lookups. Both inflate overloads end in bind,
 * which finds each child by ID, throws on the first one absent, and otherwise hands all of them to
 * the private constructor; getRoot returns the top view for adding to a hierarchy.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.CheckView;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemStudentTreeRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckView checkbox;

  @NonNull
  public final ImageView imageItemState;

  @NonNull
  public final ImageView ivLevelTag;

  @NonNull
  public final FrameLayout spaceView;

  @NonNull
  public final WidthDensityTextView textChildCount;

  @NonNull
  public final WidthDensityTextView textRootName;

  /**
   * Private so instances come only from bind, which has already checked every argument for null;
   * the fields are final and keep these exact view instances.
   */
  private ItemStudentTreeRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckView checkbox, @NonNull ImageView imageItemState,
      @NonNull ImageView ivLevelTag, @NonNull FrameLayout spaceView,
      @NonNull WidthDensityTextView textChildCount, @NonNull WidthDensityTextView textRootName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.imageItemState = imageItemState;
    this.ivLevelTag = ivLevelTag;
    this.spaceView = spaceView;
    this.textChildCount = textChildCount;
    this.textRootName = textRootName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudentTreeRootBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudentTreeRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without adding the
    // view; adding is done separately below, and with attachToParent true the parent must not be
    // null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_student_tree_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudentTreeRootBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a failed lookup breaks out with id naming
    // the missing view; lookups stop at the first failure, so later views are never searched.
    missingId: {
      // The checkbox ID is referenced through com.xh.view rather than this module's package, so
      // the layout's checkbox must carry that ID.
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

      id = R.id.iv_level_tag;
      ImageView ivLevelTag = rootView.findViewById(id);
      if (ivLevelTag == null) {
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

      id = R.id.text_root_name;
      WidthDensityTextView textRootName = rootView.findViewById(id);
      if (textRootName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemStudentTreeRootBinding((ConstraintLayout) rootView, checkbox, imageItemState,
          ivLevelTag, spaceView, textChildCount, textRootName);
    }
    // Converts the numeric ID to its resource name so the exception names the view, for example
    // the text_root_name entry when that TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
