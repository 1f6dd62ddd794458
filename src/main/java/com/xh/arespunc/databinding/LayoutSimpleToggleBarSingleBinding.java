/*
 * Binds R.layout.layout_simple_toggle_bar_single. Its fields, ids and lookup order are the same as
 * in LayoutSimpleToggleBarBinding, and only the inflated layout resource differs. inflate builds
 * the tree, and bind resolves cb_up and tv_toggle_tip once and passes them to the constructor with
 * the ConstraintLayout root.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class LayoutSimpleToggleBarSingleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbUp;

  @NonNull
  public final WidthDensityTextView tvToggleTip;

  private LayoutSimpleToggleBarSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbUp, @NonNull WidthDensityTextView tvToggleTip) {
    this.rootView = rootView;
    this.cbUp = cbUp;
    this.tvToggleTip = tvToggleTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the returned root is detached and its layout_
   * attributes are not applied yet.
   */
  @NonNull
  public static LayoutSimpleToggleBarSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSimpleToggleBarSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams here; attaching happens through addView, so
    // the inflater hands back the layout root for bind.
    View root = inflater.inflate(R.layout.layout_simple_toggle_bar_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSimpleToggleBarSingleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in the order cb_up, then tv_toggle_tip, and the first one that is null ends the
    // block with id still set to it.
    missingId: {
      id = R.id.cb_up;
      CheckBox cbUp = rootView.findViewById(id);
      if (cbUp == null) {
        break missingId;
      }

      id = R.id.tv_toggle_tip;
      WidthDensityTextView tvToggleTip = rootView.findViewById(id);
      if (tvToggleTip == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after both child
      // lookups have passed.
      return new LayoutSimpleToggleBarSingleBinding((ConstraintLayout) rootView, cbUp, tvToggleTip);
    }
    // Builds the message from the resource name of the failing id, so the message shows its
    // id/name entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
