/*
 * Binds the item_edit_group_shield layout, whose ConstraintLayout root holds a check view and two
 * text views, image_head_portrait and text_node_name. bind looks up those three children by id and
 * reuses the root itself as svMain, so no lookup can fail for svMain. inflate optionally attaches
 * the root to a parent and then passes it to bind.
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
import com.xh.common.widget.CheckView;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemEditGroupShieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckView checkbox;

  @NonNull
  public final WidthDensityTextView imageHeadPortrait;

  /**
   * Refers to the same object as rootView; it is public, and getRoot also returns that object.
   */
  @NonNull
  public final ConstraintLayout svMain;

  @NonNull
  public final WidthDensityTextView textNodeName;

  private ItemEditGroupShieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckView checkbox, @NonNull WidthDensityTextView imageHeadPortrait,
      @NonNull ConstraintLayout svMain, @NonNull WidthDensityTextView textNodeName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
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
  public static ItemEditGroupShieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditGroupShieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_edit_group_shield, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditGroupShieldBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup uses the id constant from the com.xh.view R class rather than from
      // com.xh.arespunc.R.
      id = com.xh.view.R.id.checkbox;
      CheckView checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.image_head_portrait;
      WidthDensityTextView imageHeadPortrait = rootView.findViewById(id);
      if (imageHeadPortrait == null) {
        break missingId;
      }

      // Taking svMain from the root needs no null check and leaves id unchanged. A root that is
      // not a ConstraintLayout throws ClassCastException here, before text_node_name is looked up.
      ConstraintLayout svMain = (ConstraintLayout) rootView;

      id = R.id.text_node_name;
      WidthDensityTextView textNodeName = rootView.findViewById(id);
      if (textNodeName == null) {
        break missingId;
      }

      return new ItemEditGroupShieldBinding((ConstraintLayout) rootView, checkbox,
          imageHeadPortrait, svMain, textNodeName);
    }
    // Reached only after a break, so id is one of checkbox, image_head_portrait or text_node_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
