/*
 * Wraps the common search layout: a RelativeLayout root with an input row, an edit field, a cancel
 * text, a no-data text and a results list. inflate builds the layout and hands it to bind. bind
 * resolves five child views by ID in order, throwing with the resource name of the first absent
 * one, and otherwise returns a binding that exposes them as public fields.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.ClearEditText;
import com.xh.common.widget.ObserveScrollStateRecyclerView;

public final class ActivityCommonSearchBinding implements ViewBinding {
  /**
   * Top-level view; bind casts the inflated root to RelativeLayout, so a different root type fails
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ObserveScrollStateRecyclerView recyclerSearch;

  @NonNull
  public final ClearEditText searchEt;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView txtNoData;

  private ActivityCommonSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layout, @NonNull ObserveScrollStateRecyclerView recyclerSearch,
      @NonNull ClearEditText searchEt, @NonNull TextView tvCancel, @NonNull TextView txtNoData) {
    this.rootView = rootView;
    this.layout = layout;
    this.recyclerSearch = recyclerSearch;
    this.searchEt = searchEt;
    this.tvCancel = tvCancel;
    this.txtNoData = txtNoData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root. If attachToParent is true, it
    // must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_common_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonSearchBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up; a break leaves it on the view that was not found,
    // which the exception then names.
    int id;
    missingId: {
      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.recycler_search;
      ObserveScrollStateRecyclerView recyclerSearch = rootView.findViewById(id);
      if (recyclerSearch == null) {
        break missingId;
      }

      id = R.id.search_et;
      ClearEditText searchEt = rootView.findViewById(id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.txt_no_data;
      TextView txtNoData = rootView.findViewById(id);
      if (txtNoData == null) {
        break missingId;
      }

      // tvCancel and txtNoData are both TextView, so swapping them would still compile; argument
      // order must match the constructor.
      return new ActivityCommonSearchBinding((RelativeLayout) rootView, layout, recyclerSearch,
          searchEt, tvCancel, txtNoData);
    }
    // Turns the failed ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
