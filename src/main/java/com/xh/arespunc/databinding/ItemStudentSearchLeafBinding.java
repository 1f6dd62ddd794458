/*
 * Gives typed access to the children of the item_student_search_leaf layout. The inflate overloads
 * build the layout and call bind, which looks up five required children. bind throws a
 * NullPointerException naming the first absent one; otherwise it returns an instance in which
 * svMain and getRoot both yield the same root ConstraintLayout.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.CheckView;
import com.xh.common.widget.WidthDensityImageView;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemStudentSearchLeafBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckView checkbox;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final WidthDensityImageView imageHeadPortrait;

  @NonNull
  public final FrameLayout spaceView;

  /**
   * Same object as rootView: bind assigns the root itself rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout svMain;

  @NonNull
  public final WidthDensityTextView textNodeName;

  private ItemStudentSearchLeafBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckView checkbox, @NonNull View dividerLine,
      @NonNull WidthDensityImageView imageHeadPortrait, @NonNull FrameLayout spaceView,
      @NonNull ConstraintLayout svMain, @NonNull WidthDensityTextView textNodeName) {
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudentSearchLeafBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudentSearchLeafBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not the parent; attachment,
    // when asked for, needs a non-null parent.
    View root = inflater.inflate(R.layout.item_student_search_leaf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudentSearchLeafBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing id is reported below.
    int id;
    // Each break leaves id at the lookup that found nothing; e.g. if image_head_portrait is
    // absent, id is R.id.image_head_portrait and the message ends in id/image_head_portrait.
    missingId: {
      // The checkbox id comes from the com.xh.view R class, not this package's, so the layout must
      // use that id for the CheckView.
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

      // No lookup and no null check: the root is cast directly, so a non-ConstraintLayout root
      // throws ClassCastException here, before text_node_name is checked.
      ConstraintLayout svMain = (ConstraintLayout) rootView;

      id = R.id.text_node_name;
      WidthDensityTextView textNodeName = rootView.findViewById(id);
      if (textNodeName == null) {
        break missingId;
      }

      return new ItemStudentSearchLeafBinding((ConstraintLayout) rootView, checkbox, dividerLine,
          imageHeadPortrait, spaceView, svMain, textNodeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
