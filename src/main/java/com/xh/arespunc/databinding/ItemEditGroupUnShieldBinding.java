/*
 * Binds the item_edit_group_un_shield layout: a portrait image and two text views, node name and
 * un-shield, under a ConstraintLayout root that also serves as svMain. Unlike the shield bindings
 * it has no check view, so bind starts with the portrait lookup. Either inflate overload produces
 * the view tree and hands it to bind.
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

public final class ItemEditGroupUnShieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WidthDensityImageView imageHeadPortrait;

  @NonNull
  public final ConstraintLayout svMain;

  @NonNull
  public final WidthDensityTextView textNodeName;

  /**
   * Looked up last, so a layout missing this view fails only after the other two lookups pass.
   */
  @NonNull
  public final WidthDensityTextView textUnShield;

  private ItemEditGroupUnShieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull WidthDensityImageView imageHeadPortrait, @NonNull ConstraintLayout svMain,
      @NonNull WidthDensityTextView textNodeName, @NonNull WidthDensityTextView textUnShield) {
    this.rootView = rootView;
    this.imageHeadPortrait = imageHeadPortrait;
    this.svMain = svMain;
    this.textNodeName = textNodeName;
    this.textUnShield = textUnShield;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditGroupUnShieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditGroupUnShieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_edit_group_un_shield, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditGroupUnShieldBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Nothing comes before this assignment, so id is set before any break can read it.
      id = R.id.image_head_portrait;
      WidthDensityImageView imageHeadPortrait = rootView.findViewById(id);
      if (imageHeadPortrait == null) {
        break missingId;
      }

      // The root cast happens between lookups. With a root that is not a ConstraintLayout, the
      // method fails here with ClassCastException rather than with the missing-view exception.
      ConstraintLayout svMain = (ConstraintLayout) rootView;

      id = R.id.text_node_name;
      WidthDensityTextView textNodeName = rootView.findViewById(id);
      if (textNodeName == null) {
        break missingId;
      }

      id = R.id.text_un_shield;
      WidthDensityTextView textUnShield = rootView.findViewById(id);
      if (textUnShield == null) {
        break missingId;
      }

      return new ItemEditGroupUnShieldBinding((ConstraintLayout) rootView, imageHeadPortrait,
          svMain, textNodeName, textUnShield);
    }
    // For example, if text_un_shield is the absent view, id still holds R.id.text_un_shield, and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
