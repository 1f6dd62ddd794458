/*
 * Binds the fragment_tea_show layout, whose ConstraintLayout root holds a RecyclerView, a
 * SwipeRefreshLayout and four TextViews. The inflate overloads create the tree and pass it to
 * bind. bind checks the six IDs one after another and constructs the binding only when all are
 * present; otherwise it throws with the resource name of the first ID that was not found.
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

public final class FragmentTeaShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvShow;

  @NonNull
  public final SwipeRefreshLayout swShow;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvDifficulty;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvShow;

  /**
   * Only bind calls this, so the references stored here have each passed a null check.
   */
  private FragmentTeaShowBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvShow,
      @NonNull SwipeRefreshLayout swShow, @NonNull TextView tvDetail, @NonNull TextView tvDifficulty,
      @NonNull TextView tvEmpty, @NonNull TextView tvShow) {
    this.rootView = rootView;
    this.rvShow = rvShow;
    this.swShow = swShow;
    this.tvDetail = tvDetail;
    this.tvDifficulty = tvDifficulty;
    this.tvEmpty = tvEmpty;
    this.tvShow = tvShow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeaShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeaShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent with a null parent fails at
    // addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tea_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeaShowBinding bind(@NonNull View rootView) {

    int id;
    // id always holds the ID of the lookup in progress, so a break from any check reports exactly
    // that view. For example, a missing tv_difficulty is reported even if tv_empty is missing as
    // well.
    missingId: {
      id = R.id.rv_show;
      RecyclerView rvShow = rootView.findViewById(id);
      if (rvShow == null) {
        break missingId;
      }

      id = R.id.sw_show;
      SwipeRefreshLayout swShow = rootView.findViewById(id);
      if (swShow == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_difficulty;
      TextView tvDifficulty = rootView.findViewById(id);
      if (tvDifficulty == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The last lookup; reaching the constructor means all six views were found.
      id = R.id.tv_show;
      TextView tvShow = rootView.findViewById(id);
      if (tvShow == null) {
        break missingId;
      }

      // The root is cast without a check; a layout whose root is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentTeaShowBinding((ConstraintLayout) rootView, rvShow, swShow, tvDetail,
          tvDifficulty, tvEmpty, tvShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
