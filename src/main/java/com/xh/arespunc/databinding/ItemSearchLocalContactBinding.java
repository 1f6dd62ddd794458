/*
 * Wraps a layout whose root is a ConstraintLayout and gives typed, final references to five of its
 * children and to the root itself. Callers get an instance from inflate, which builds
 * R.layout.item_search_local_contact and then delegates to bind, or from bind directly on a view
 * tree inflated elsewhere. bind resolves every required child once, in field order, and either
 * returns a complete object or throws, so no half-filled binding ever escapes.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.CheckView;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemSearchLocalContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckView checkbox;

  @NonNull
  public final WidthDensityTextView imageHeadPortrait;

  @NonNull
  public final FrameLayout spaceView;

  /**
   * This is not a child lookup: bind stores the root view itself here, so svTop and getRoot()
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout svTop;

  @NonNull
  public final TextView textNodeName;

  @NonNull
  public final TextView tvClassSchool;

  private ItemSearchLocalContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckView checkbox, @NonNull WidthDensityTextView imageHeadPortrait,
      @NonNull FrameLayout spaceView, @NonNull ConstraintLayout svTop,
      @NonNull TextView textNodeName, @NonNull TextView tvClassSchool) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.imageHeadPortrait = imageHeadPortrait;
    this.spaceView = spaceView;
    this.svTop = svTop;
    this.textNodeName = textNodeName;
    this.tvClassSchool = tvClassSchool;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchLocalContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the layout
    // params declared on the root in XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchLocalContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create layout params suited to that parent while
    // leaving attachment to the addView below; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_search_local_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchLocalContactBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so when a break leaves this block, id holds the
    // first view that was not found and no later lookups run.
    missingId: {
      // The checkbox id comes from the com.xh.view resource class rather than this module's R, so
      // the layout must use that id.
      id = com.xh.view.R.id.checkbox;
      // findViewById searches rootView and its descendants; a match of the wrong class throws
      // ClassCastException here instead of reaching the null check.
      CheckView checkbox = (CheckView) rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.image_head_portrait;
      WidthDensityTextView imageHeadPortrait = (WidthDensityTextView) rootView.findViewById(id);
      if (imageHeadPortrait == null) {
        break missingId;
      }

      id = R.id.space_view;
      FrameLayout spaceView = (FrameLayout) rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      ConstraintLayout svTop = (ConstraintLayout) rootView;

      id = R.id.text_node_name;
      TextView textNodeName = (TextView) rootView.findViewById(id);
      if (textNodeName == null) {
        break missingId;
      }

      id = R.id.tv_class_school;
      TextView tvClassSchool = (TextView) rootView.findViewById(id);
      if (tvClassSchool == null) {
        break missingId;
      }

      return new ItemSearchLocalContactBinding((ConstraintLayout) rootView, checkbox,
          imageHeadPortrait, spaceView, svTop, textNodeName, tvClassSchool);
    }
    // Reached only through a break. Example: if the first four lookups succeed and tv_class_school
    // is absent, id is left at that id and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
