/*
 * Binds the item_edit_group_shield_member layout: a check view, a portrait image, a node-name text
 * and a plain View, v_enable, under a ConstraintLayout root that is also exposed as svMain. bind
 * looks up the four children in order and stops at the first one that is missing. inflate produces
 * the root and calls bind. Compared with the shield binding, the portrait here is an image view,
 * and v_enable is an extra required child.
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
import com.xh.common.widget.WidthDensityImageView;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemEditGroupShieldMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckView checkbox;

  @NonNull
  public final WidthDensityImageView imageHeadPortrait;

  @NonNull
  public final ConstraintLayout svMain;

  @NonNull
  public final WidthDensityTextView textNodeName;

  /**
   * Typed as a plain View, so callers can use only View methods on it without casting.
   */
  @NonNull
  public final View vEnable;

  private ItemEditGroupShieldMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckView checkbox, @NonNull WidthDensityImageView imageHeadPortrait,
      @NonNull ConstraintLayout svMain, @NonNull WidthDensityTextView textNodeName,
      @NonNull View vEnable) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.imageHeadPortrait = imageHeadPortrait;
    this.svMain = svMain;
    this.textNodeName = textNodeName;
    this.vEnable = vEnable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditGroupShieldMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditGroupShieldMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached. A caller that needs it in the parent must pass
    // attachToParent as true together with a non-null parent.
    View root = inflater.inflate(R.layout.item_edit_group_shield_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditGroupShieldMemberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = com.xh.view.R.id.checkbox;
      CheckView checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.image_head_portrait;
      WidthDensityImageView imageHeadPortrait = rootView.findViewById(id);
      if (imageHeadPortrait == null) {
        break missingId;
      }

      // The root doubles as svMain, so this field and getRoot return the same ConstraintLayout.
      ConstraintLayout svMain = (ConstraintLayout) rootView;

      id = R.id.text_node_name;
      WidthDensityTextView textNodeName = rootView.findViewById(id);
      if (textNodeName == null) {
        break missingId;
      }

      // Checked last, so if both text_node_name and v_enable are missing, the message names
      // text_node_name.
      id = R.id.v_enable;
      View vEnable = rootView.findViewById(id);
      if (vEnable == null) {
        break missingId;
      }

      return new ItemEditGroupShieldMemberBinding((ConstraintLayout) rootView, checkbox,
          imageHeadPortrait, svMain, textNodeName, vEnable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
