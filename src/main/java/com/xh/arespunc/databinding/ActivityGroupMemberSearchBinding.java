/*
 * Binds the group member search screen: a search field, a cancel text, a result list, a no-data
 * text and a wrapping layout under a RelativeLayout root. Both inflate overloads lead to bind,
 * which checks the five ids in order and either returns a complete binding or throws naming the
 * first id it could not find.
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

public final class ActivityGroupMemberSearchBinding implements ViewBinding {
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

  private ActivityGroupMemberSearchBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityGroupMemberSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMemberSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view equal to the layout root; addView below
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_member_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMemberSearchBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.recycler_search;
      // findViewById's generic return is cast at this assignment, so a view of another class under
      // this id fails with ClassCastException rather than reaching the null check.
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

      // Built only after all five views were found; the root cast requires a RelativeLayout.
      return new ActivityGroupMemberSearchBinding((RelativeLayout) rootView, layout, recyclerSearch,
          searchEt, tvCancel, txtNoData);
    }
    // Only reached by a break, so id names the first absent view, such as search_et when layout
    // and recycler_search exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
