/*
 * Wraps the custom group list layout: a RelativeLayout root with a title bar, a list view and a
 * progress view. inflate builds the layout and bind resolves the three children by ID in order.
 * bind throws with the resource name of the first child not found, and otherwise returns a binding
 * holding all of them.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.ContactRecycleView;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.RegularTitleBar;

public final class ActivityCustomGroupListBinding implements ViewBinding {
  /**
   * Top-level view; bind casts the inflated root to RelativeLayout, so another root type fails
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContactRecycleView customGroupList;

  @NonNull
  public final ProcessView progressBar;

  @NonNull
  public final RegularTitleBar titleBar;

  private ActivityCustomGroupListBinding(@NonNull RelativeLayout rootView,
      @NonNull ContactRecycleView customGroupList, @NonNull ProcessView progressBar,
      @NonNull RegularTitleBar titleBar) {
    this.rootView = rootView;
    this.customGroupList = customGroupList;
    this.progressBar = progressBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching happens below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_custom_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomGroupListBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup, so a break leaves it on the view that was absent.
    int id;
    missingId: {
      id = R.id.custom_group_list;
      ContactRecycleView customGroupList = rootView.findViewById(id);
      if (customGroupList == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProcessView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null, which keeps the @NonNull fields
      // filled.
      return new ActivityCustomGroupListBinding((RelativeLayout) rootView, customGroupList,
          progressBar, titleBar);
    }
    // Builds the error text from the resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
