/*
 * Binds the change-owner screen: a container layout, a content list, a search field and a title
 * bar under a ConstraintLayout root. The inflate overloads and bind share one path ending in bind,
 * which finds each view by id in a fixed order and constructs the binding only once all four are
 * present; otherwise it throws naming the first absent id.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.ClearEditText;
import com.xh.common.widget.RegularTitleBar;

public final class ActivityGroupChangeOwnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RecyclerView rcContent;

  @NonNull
  public final ClearEditText searchEt;

  @NonNull
  public final RegularTitleBar titleBar;

  private ActivityGroupChangeOwnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layout, @NonNull RecyclerView rcContent,
      @NonNull ClearEditText searchEt, @NonNull RegularTitleBar titleBar) {
    this.rootView = rootView;
    this.layout = layout;
    this.rcContent = rcContent;
    this.searchEt = searchEt;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupChangeOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupChangeOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching so that the returned view is this layout's root; addView
    // below then does the attaching.
    View root = inflater.inflate(R.layout.activity_group_change_owner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupChangeOwnerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    missingId: {
      // R.id.layout is the first id checked, so a tree missing every view reports layout.
      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.rc_content;
      RecyclerView rcContent = rootView.findViewById(id);
      if (rcContent == null) {
        break missingId;
      }

      id = R.id.search_et;
      ClearEditText searchEt = rootView.findViewById(id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The four found views go to the constructor in declaration order; the root cast throws
      // ClassCastException for any other root type.
      return new ActivityGroupChangeOwnerBinding((ConstraintLayout) rootView, layout, rcContent,
          searchEt, titleBar);
    }
    // id is read here only after a break, when it still holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
