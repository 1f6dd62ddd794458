/*
 * Holds typed references to the views of the alert_create_group layout: a LinearLayout root plus
 * five children found by id. Both inflate overloads build the tree from that layout and pass the
 * root to bind. bind resolves every child or throws, so a returned instance always has all five
 * fields set. getRoot returns the LinearLayout, for example to use as a dialog's content view.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityEditText;
import com.xh.common.widget.WidthDensityTextView;

public final class AlertCreateGroupBinding implements ViewBinding {
  /**
   * The LinearLayout at the top of the layout; none of the public fields refer to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityTextView cancelCreateGroup;

  @NonNull
  public final WidthDensityTextView confirmCreateGroup;

  @NonNull
  public final WidthDensityEditText etGroupName;

  @NonNull
  public final ImageView imgClearEdit;

  @NonNull
  public final WidthDensityTextView textTitle;

  private AlertCreateGroupBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityTextView cancelCreateGroup,
      @NonNull WidthDensityTextView confirmCreateGroup, @NonNull WidthDensityEditText etGroupName,
      @NonNull ImageView imgClearEdit, @NonNull WidthDensityTextView textTitle) {
    this.rootView = rootView;
    this.cancelCreateGroup = cancelCreateGroup;
    this.confirmCreateGroup = confirmCreateGroup;
    this.etGroupName = etGroupName;
    this.imgClearEdit = imgClearEdit;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is inflated without container layout params and is not
   * attached.
   */
  @NonNull
  public static AlertCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the call returns the layout root, not the parent. The parent,
    // when present, still shapes the layout params.
    View root = inflater.inflate(R.layout.alert_create_group, parent, false);
    // Requires a non-null parent when attachToParent is true; a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertCreateGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it names the first of the five views that
    // is absent, in the order cancel_create_group to text_title.
    missingId: {
      id = R.id.cancel_create_group;
      WidthDensityTextView cancelCreateGroup = rootView.findViewById(id);
      if (cancelCreateGroup == null) {
        break missingId;
      }

      id = R.id.confirm_create_group;
      WidthDensityTextView confirmCreateGroup = rootView.findViewById(id);
      if (confirmCreateGroup == null) {
        break missingId;
      }

      id = R.id.et_group_name;
      WidthDensityEditText etGroupName = rootView.findViewById(id);
      if (etGroupName == null) {
        break missingId;
      }

      id = R.id.img_clear_edit;
      ImageView imgClearEdit = rootView.findViewById(id);
      if (imgClearEdit == null) {
        break missingId;
      }

      id = R.id.text_title;
      WidthDensityTextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new AlertCreateGroupBinding((LinearLayout) rootView, cancelCreateGroup,
          confirmCreateGroup, etGroupName, imgClearEdit, textTitle);
    }
    // Resolves the id to its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
