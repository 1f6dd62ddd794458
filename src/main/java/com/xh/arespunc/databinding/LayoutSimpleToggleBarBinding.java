/*
 * Binds R.layout.layout_simple_toggle_bar. inflate builds the tree, and bind finds the CheckBox
 * cb_up and the WidthDensityTextView tv_toggle_tip, then the constructor stores them along with
 * the ConstraintLayout root. Both views are looked up once, so the fields are plain cached
 * references.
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

public final class LayoutSimpleToggleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbUp;

  @NonNull
  public final WidthDensityTextView tvToggleTip;

  private LayoutSimpleToggleBarBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbUp,
      @NonNull WidthDensityTextView tvToggleTip) {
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
   * Inflates without a parent, so the root's layout_ attributes are not resolved until some
   * container adds it.
   */
  @NonNull
  public static LayoutSimpleToggleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSimpleToggleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root, which is what bind expects;
    // attaching to a true-flagged parent is done separately by addView.
    View root = inflater.inflate(R.layout.layout_simple_toggle_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSimpleToggleBarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // cb_up is checked before tv_toggle_tip, so if both are absent the message names cb_up.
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

      // bind does not check which layout the tree came from: any ConstraintLayout root holding
      // these two ids binds, including one from layout_simple_toggle_bar_single.
      return new LayoutSimpleToggleBarBinding((ConstraintLayout) rootView, cbUp, tvToggleTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
