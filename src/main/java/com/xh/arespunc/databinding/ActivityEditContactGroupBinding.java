/*
 * Holds typed references to the contact group editing screen's views: a back button, a member
 * list, confirm and title texts, and a toolbar. Callers inflate through either overload or bind an
 * existing tree; every path reaches bind, which looks the five views up by id and builds the
 * instance with the root cast to RelativeLayout. A binding is built all at once or not at all.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class ActivityEditContactGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RecyclerView recycleGroupMemberList;

  @NonNull
  public final WidthDensityTextView textConfirm;

  @NonNull
  public final WidthDensityTextView textTitle;

  @NonNull
  public final Toolbar toolbar;

  private ActivityEditContactGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBack, @NonNull RecyclerView recycleGroupMemberList,
      @NonNull WidthDensityTextView textConfirm, @NonNull WidthDensityTextView textTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.recycleGroupMemberList = recycleGroupMemberList;
    this.textConfirm = textConfirm;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
  }

  /**
   * Returns the RelativeLayout type so callers need no cast on the root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditContactGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditContactGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below, not by the inflater, so bind always gets the
    // inflated root and never the parent.
    View root = inflater.inflate(R.layout.activity_edit_contact_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditContactGroupBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    missingId: {
      // Checks run in field order, btn_back first, so that order decides which id the exception
      // reports when several are absent.
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.recycle_group_member_list;
      RecyclerView recycleGroupMemberList = rootView.findViewById(id);
      if (recycleGroupMemberList == null) {
        break missingId;
      }

      id = R.id.text_confirm;
      WidthDensityTextView textConfirm = rootView.findViewById(id);
      if (textConfirm == null) {
        break missingId;
      }

      id = R.id.text_title;
      WidthDensityTextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityEditContactGroupBinding((RelativeLayout) rootView, btnBack,
          recycleGroupMemberList, textConfirm, textTitle, toolbar);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
