/*
 * Binds the unread list screen: a list and a title bar are looked up by id inside a
 * ConstraintLayout root, and the root itself is also exposed as notepermission. Both inflate
 * overloads end in bind. bind checks the two children in order and throws with the resource name
 * of the first one missing.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;

public final class ActivityUnreadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * notepermission refers to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout notepermission;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RegularTitleBar titleBar;

  private ActivityUnreadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout notepermission, @NonNull RecyclerView recyclerView,
      @NonNull RegularTitleBar titleBar) {
    this.rootView = rootView;
    this.notepermission = notepermission;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_unread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnreadBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Taking the root as notepermission happens before any lookup and does not touch id; a root
      // that is not a ConstraintLayout throws ClassCastException here instead of the missing-view
      // exception.
      ConstraintLayout notepermission = (ConstraintLayout) rootView;

      // If recycler_view is missing, title_bar is never searched, and the message names
      // recycler_view.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // rootView and notepermission are passed separately but are one view.
      return new ActivityUnreadBinding((ConstraintLayout) rootView, notepermission, recyclerView,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
