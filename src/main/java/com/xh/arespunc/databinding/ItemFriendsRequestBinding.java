/*
 * Gives typed access to the views of the item_friends_request layout, whose root is a
 * SwipeMenuView. Both inflate overloads build the view tree and pass its root to bind, and bind
 * can also be called on a view that already exists. bind looks up seven children by id in field
 * order and casts the root into sv. It returns a binding only when every lookup succeeds;
 * otherwise it throws, naming the first id it could not find. All fields are final and set once in
 * the private constructor, so bind is the only route to an instance.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.SwipeMenuView;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemFriendsRequestBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuView rootView;

  @NonNull
  public final WidthDensityTextView imageHeadPortrait;

  /**
   * This field is not found by id: bind casts the root itself into it, so sv and getRoot() return
   * the same view.
   */
  @NonNull
  public final SwipeMenuView sv;

  @NonNull
  public final WidthDensityTextView textConfirm;

  @NonNull
  public final WidthDensityTextView textNodeName;

  @NonNull
  public final WidthDensityTextView textRefuse;

  @NonNull
  public final WidthDensityTextView textRefuseOrDelete;

  @NonNull
  public final WidthDensityTextView textSchoolInfo;

  @NonNull
  public final WidthDensityTextView textStatus;

  private ItemFriendsRequestBinding(@NonNull SwipeMenuView rootView,
      @NonNull WidthDensityTextView imageHeadPortrait, @NonNull SwipeMenuView sv,
      @NonNull WidthDensityTextView textConfirm, @NonNull WidthDensityTextView textNodeName,
      @NonNull WidthDensityTextView textRefuse, @NonNull WidthDensityTextView textRefuseOrDelete,
      @NonNull WidthDensityTextView textSchoolInfo, @NonNull WidthDensityTextView textStatus) {
    this.rootView = rootView;
    this.imageHeadPortrait = imageHeadPortrait;
    this.sv = sv;
    this.textConfirm = textConfirm;
    this.textNodeName = textNodeName;
    this.textRefuse = textRefuse;
    this.textRefuseOrDelete = textRefuseOrDelete;
    this.textSchoolInfo = textSchoolInfo;
    this.textStatus = textStatus;
  }

  @Override
  @NonNull
  public SwipeMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendsRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendsRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root rather than parent. A
    // non-null parent still supplies the LayoutParams, and attaching is done separately below.
    View root = inflater.inflate(R.layout.item_friends_request, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups happen only after any addView, so a layout missing a required id throws here
    // even though its root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemFriendsRequestBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. For example, with text_confirm and
      // text_status both absent, the error names text_confirm.
      id = R.id.image_head_portrait;
      WidthDensityTextView imageHeadPortrait = rootView.findViewById(R.id.image_head_portrait);
      if (imageHeadPortrait == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root that is not a SwipeMenuView throws
      // ClassCastException here instead of the missing-view error.
      SwipeMenuView sv = (SwipeMenuView) rootView;

      id = R.id.text_confirm;
      WidthDensityTextView textConfirm = rootView.findViewById(R.id.text_confirm);
      if (textConfirm == null) {
        break missingId;
      }

      id = R.id.text_node_name;
      WidthDensityTextView textNodeName = rootView.findViewById(R.id.text_node_name);
      if (textNodeName == null) {
        break missingId;
      }

      id = R.id.text_refuse;
      WidthDensityTextView textRefuse = rootView.findViewById(R.id.text_refuse);
      if (textRefuse == null) {
        break missingId;
      }

      id = R.id.text_refuse_or_delete;
      WidthDensityTextView textRefuseOrDelete = rootView.findViewById(R.id.text_refuse_or_delete);
      if (textRefuseOrDelete == null) {
        break missingId;
      }

      id = R.id.text_school_info;
      WidthDensityTextView textSchoolInfo = rootView.findViewById(R.id.text_school_info);
      if (textSchoolInfo == null) {
        break missingId;
      }

      id = R.id.text_status;
      WidthDensityTextView textStatus = rootView.findViewById(R.id.text_status);
      if (textStatus == null) {
        break missingId;
      }

      return new ItemFriendsRequestBinding((SwipeMenuView) rootView, imageHeadPortrait, sv,
          textConfirm, textNodeName, textRefuse, textRefuseOrDelete, textSchoolInfo, textStatus);
    }
    // Runs only after a break; getResourceName turns the numeric id of the failed lookup into its
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
