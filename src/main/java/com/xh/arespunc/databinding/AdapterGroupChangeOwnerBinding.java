/*
 * Binds adapter_group_change_owner, a LinearLayout row with a CheckView, a divider, an avatar
 * image, a FrameLayout spacer and a name text. bind resolves five children by id in order and
 * takes svMain from the root itself rather than by lookup. It returns a binding only when every
 * lookup succeeds, and otherwise throws naming the first id that is missing.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.CheckView;
import com.xh.common.widget.WidthDensityImageView;
import com.xh.common.widget.WidthDensityTextView;

public final class AdapterGroupChangeOwnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckView checkbox;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final WidthDensityImageView imageHeadPortrait;

  @NonNull
  public final FrameLayout spaceView;

  /**
   * Refers to the same object as rootView, so it always equals getRoot().
   */
  @NonNull
  public final LinearLayout svMain;

  @NonNull
  public final WidthDensityTextView textNodeName;

  private AdapterGroupChangeOwnerBinding(@NonNull LinearLayout rootView, @NonNull CheckView checkbox,
      @NonNull View dividerLine, @NonNull WidthDensityImageView imageHeadPortrait,
      @NonNull FrameLayout spaceView, @NonNull LinearLayout svMain,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGroupChangeOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGroupChangeOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the row itself; the manual addView then needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_group_change_owner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGroupChangeOwnerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The checkbox id is read from com.xh.view.R, not this module's R.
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

      // No lookup happens here, so svMain can never be missing and id is left unchanged. If the
      // root is not a LinearLayout, this cast throws ClassCastException before text_node_name is
      // checked.
      LinearLayout svMain = (LinearLayout) rootView;

      id = R.id.text_node_name;
      WidthDensityTextView textNodeName = rootView.findViewById(id);
      if (textNodeName == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail, because the svMain cast above would already
      // have thrown.
      return new AdapterGroupChangeOwnerBinding((LinearLayout) rootView, checkbox, dividerLine,
          imageHeadPortrait, spaceView, svMain, textNodeName);
    }
    // The message names the id assigned last; e.g. if only text_node_name is absent, it is
    // reported even though svMain was already set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
