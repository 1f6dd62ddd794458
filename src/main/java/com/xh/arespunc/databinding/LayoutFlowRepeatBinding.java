/*
 * Binds a layout that is inflated into an existing parent rather than as a tree of its own.
 * `inflate` inflates the layout into `parent`, then `bind` searches `parent` for `flow_layout` and
 * `tv_time_range`. The root kept for `getRoot` is therefore the caller's `parent`, held only as a
 * `View`, and there is no detached form of `inflate`.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.flowlayout.FlowLayout;

public final class LayoutFlowRepeatBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final TextView tvTimeRange;

  private LayoutFlowRepeatBinding(@NonNull View rootView, @NonNull FlowLayout flowLayout,
      @NonNull TextView tvTimeRange) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.tvTimeRange = tvTimeRange;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlowRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // `parent` is required here because it receives the inflated views and becomes the bound root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument `inflate` attaches to `parent`. Its return value is not used, because
    // `bind` is given `parent` itself.
    inflater.inflate(R.layout.layout_flow_repeat, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFlowRepeatBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.flow_layout;
      FlowLayout flowLayout = rootView.findViewById(id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.tv_time_range;
      TextView tvTimeRange = rootView.findViewById(id);
      if (tvTimeRange == null) {
        break missingId;
      }

      // `rootView` is stored without a cast, so any view whose subtree holds both ids can be
      // bound.
      return new LayoutFlowRepeatBinding(rootView, flowLayout, tvTimeRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
