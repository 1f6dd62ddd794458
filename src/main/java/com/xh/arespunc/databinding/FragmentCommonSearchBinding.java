/*
 * Binds the fragment_common_search layout: a ConstraintLayout root with an
 * ObserveScrollStateRecyclerView for results and a TextView for the no-data text. bind resolves
 * both children in order and builds the binding only when both exist. Otherwise it throws a
 * NullPointerException carrying the missing view's resource name.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.ObserveScrollStateRecyclerView;

public final class FragmentCommonSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ObserveScrollStateRecyclerView recyclerSearch;

  @NonNull
  public final TextView txtNoData;

  private FragmentCommonSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ObserveScrollStateRecyclerView recyclerSearch, @NonNull TextView txtNoData) {
    this.rootView = rootView;
    this.recyclerSearch = recyclerSearch;
    this.txtNoData = txtNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_common_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonSearchBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup is what lets the code after this block report which view was
    // missing. Moving an assignment after its findViewById would report the previous view's ID
    // instead.
    missingId: {
      id = R.id.recycler_search;
      ObserveScrollStateRecyclerView recyclerSearch = rootView.findViewById(R.id.recycler_search);
      if (recyclerSearch == null) {
        break missingId;
      }

      id = R.id.txt_no_data;
      TextView txtNoData = rootView.findViewById(R.id.txt_no_data);
      if (txtNoData == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. A root of a different type
      // throws ClassCastException here rather than the missing-ID error.
      return new FragmentCommonSearchBinding((ConstraintLayout) rootView, recyclerSearch,
          txtNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
