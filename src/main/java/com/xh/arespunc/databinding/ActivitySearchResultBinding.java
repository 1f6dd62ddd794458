/*
 * Inflates or wraps the search result screen's layout and exposes its list and title bar as typed
 * fields. Both inflate overloads end in bind, which looks up each required child by id in a fixed
 * order. It then either builds the binding or throws, naming the first id it could not find.
 * Callers keep the binding while the view lives and reach the top view through getRoot.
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
import com.xh.common.widget.RegularTitleBar;

public final class ActivitySearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleList;

  @NonNull
  public final RegularTitleBar titleBar;

  private ActivitySearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleList, @NonNull RegularTitleBar titleBar) {
    this.rootView = rootView;
    this.recycleList = recycleList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed in even though attaching is done by hand below, so the root gets layout
    // params that suit that parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchResultBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block while id still holds the missing view's id, so
    // the single throw after the block can report it.
    missingId: {
      id = R.id.recycle_list;
      RecyclerView recycleList = rootView.findViewById(id);
      if (recycleList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type raises
      // ClassCastException here.
      return new ActivitySearchResultBinding((LinearLayout) rootView, recycleList, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
