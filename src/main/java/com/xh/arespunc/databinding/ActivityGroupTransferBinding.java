/*
 * Holds the views of the activity_group_transfer layout: a ConstraintLayout root with a
 * RecyclerView, a SwipeRefreshLayout, a RegularTitleBar and three TextViews. inflate creates the
 * view tree and passes the root to bind. bind finds the six children by id and stops with an
 * exception at the first one that is absent. If all six are found, it passes them, with the cast
 * root, to the private constructor. The fields are public and final, so callers reach these views
 * directly for as long as they hold the binding.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;

public final class ActivityGroupTransferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RegularTitleBar titleBar;

  @NonNull
  public final TextView tvAllPass;

  @NonNull
  public final TextView tvAllRefuse;

  @NonNull
  public final TextView txtNoData;

  private ActivityGroupTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RegularTitleBar titleBar, @NonNull TextView tvAllPass,
      @NonNull TextView tvAllRefuse, @NonNull TextView txtNoData) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleBar = titleBar;
    this.tvAllPass = tvAllPass;
    this.tvAllRefuse = tvAllRefuse;
    this.txtNoData = txtNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the returned root is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater, so the root is added with addView only after
    // inflation. A true flag with a null parent fails on that call.
    View root = inflater.inflate(R.layout.activity_group_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupTransferBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Example: if swipeRefreshLayout is absent, the recyclerView lookup succeeds, id becomes
    // R.id.swipeRefreshLayout, and the null check breaks out. The message names
    // swipeRefreshLayout, and titleBar and the later views are not looked up.
    missingId: {
      id = R.id.recyclerView;
      // findViewById checks rootView itself and then its descendants, so a child can sit at any
      // depth.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_all_pass;
      TextView tvAllPass = rootView.findViewById(id);
      if (tvAllPass == null) {
        break missingId;
      }

      id = R.id.tv_all_refuse;
      TextView tvAllRefuse = rootView.findViewById(id);
      if (tvAllRefuse == null) {
        break missingId;
      }

      id = R.id.txtNoData;
      TextView txtNoData = rootView.findViewById(id);
      if (txtNoData == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root. Any other root class throws ClassCastException
      // here, after all six lookups have succeeded.
      return new ActivityGroupTransferBinding((ConstraintLayout) rootView, recyclerView,
          swipeRefreshLayout, titleBar, tvAllPass, tvAllRefuse, txtNoData);
    }
    // The id left in id by the break is turned into its resource name, so the message points to
    // the exact view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
