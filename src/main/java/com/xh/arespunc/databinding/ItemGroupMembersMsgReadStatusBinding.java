/*
 * Gives typed access to the item_group_members_msg_read_status layout: a ConstraintLayout root
 * holding a divider View, a WidthDensityImageView and a WidthDensityTextView. inflate builds the
 * layout and passes its root to bind. bind finds the three children by id and reuses the root as
 * svMain. It either builds the binding or throws, naming the first missing id.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityImageView;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemGroupMembersMsgReadStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is typed as plain View, so a view of any class with the id divider_line satisfies
   * the lookup.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final WidthDensityImageView imageHeadPortrait;

  /**
   * This is the root itself, not a child, and is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout svMain;

  @NonNull
  public final WidthDensityTextView textNodeName;

  private ItemGroupMembersMsgReadStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerLine, @NonNull WidthDensityImageView imageHeadPortrait,
      @NonNull ConstraintLayout svMain, @NonNull WidthDensityTextView textNodeName) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.imageHeadPortrait = imageHeadPortrait;
    this.svMain = svMain;
    this.textNodeName = textNodeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMembersMsgReadStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMembersMsgReadStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root that bind casts; parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.item_group_members_msg_read_status, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMembersMsgReadStatusBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // divider_line is checked first, so if it and text_node_name are both missing, the message
      // names divider_line.
      id = R.id.divider_line;
      View dividerLine = rootView.findViewById(R.id.divider_line);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.image_head_portrait;
      WidthDensityImageView imageHeadPortrait = rootView.findViewById(R.id.image_head_portrait);
      if (imageHeadPortrait == null) {
        break missingId;
      }

      // svMain needs no id and cannot reach the missing-view branch. A root of another type throws
      // ClassCastException here, but only after the two lookups above have succeeded.
      ConstraintLayout svMain = (ConstraintLayout) rootView;

      id = R.id.text_node_name;
      WidthDensityTextView textNodeName = rootView.findViewById(R.id.text_node_name);
      if (textNodeName == null) {
        break missingId;
      }

      return new ItemGroupMembersMsgReadStatusBinding((ConstraintLayout) rootView, dividerLine,
          imageHeadPortrait, svMain, textNodeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
