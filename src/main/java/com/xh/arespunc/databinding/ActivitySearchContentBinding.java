/*
 * Binds the activity_search_content layout to a RelativeLayout root holding a LinearLayout, an
 * ObserveScrollStateRecyclerView, a ClearEditText and two TextViews. Most ids come from this
 * module's R, but two come from other packages' R classes, so the layout must declare views under
 * those exact ids for the lookups to match. inflate builds the tree and calls bind. bind searches
 * each id in order and throws a NullPointerException naming the first one it cannot find.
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

public final class ActivitySearchContentBinding implements ViewBinding {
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

  /**
   * Private, so an instance exists only after bind has found all five children.
   */
  private ActivitySearchContentBinding(@NonNull RelativeLayout rootView,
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
  public static ActivitySearchContentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent-derived LayoutParams for the root, and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs LayoutParams here. Attaching is done below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchContentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // This id is taken from com.calretro.editor.R, so the layout must use that same id for the
      // lookup to match.
      id = com.calretro.editor.R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      // If layout was found but recycler_search is missing, id is left at R.id.recycler_search for
      // the message.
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

      // Like layout, this id comes from another package's R class, com.lzy.imagepicker.R, so only
      // a view carrying that exact id value matches.
      id = com.lzy.imagepicker.R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.txt_no_data;
      TextView txtNoData = rootView.findViewById(id);
      if (txtNoData == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout.
      return new ActivitySearchContentBinding((RelativeLayout) rootView, layout, recyclerSearch,
          searchEt, tvCancel, txtNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
