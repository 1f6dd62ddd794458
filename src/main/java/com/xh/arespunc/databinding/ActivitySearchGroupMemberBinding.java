/*
 * Wraps the activity_search_group_member layout in a typed holder: a LinearLayout root, a
 * RecyclerView, a ClearEditText and a RegularTitleBar. The inflate methods create the view tree
 * and hand it to bind. bind resolves the three ids in order and builds the binding only when all
 * are present. Otherwise it throws a NullPointerException with the first missing id's resource
 * name.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.ClearEditText;
import com.xh.common.widget.RegularTitleBar;

public final class ActivitySearchGroupMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ClearEditText searchEt;

  @NonNull
  public final RegularTitleBar titleBar;

  /**
   * Private, so an instance exists only once bind has found every child.
   */
  private ActivitySearchGroupMemberBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rv, @NonNull ClearEditText searchEt,
      @NonNull RegularTitleBar titleBar) {
    this.rootView = rootView;
    this.rv = rv;
    this.searchEt = searchEt;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no LayoutParams from one and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchGroupMemberBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // If rv is missing, id stays R.id.rv and neither search_et nor title_bar is looked up.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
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

      // The cast requires the layout's top element to be a LinearLayout.
      return new ActivitySearchGroupMemberBinding((LinearLayout) rootView, rv, searchEt, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
