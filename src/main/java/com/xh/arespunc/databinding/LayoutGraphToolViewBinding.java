/*
 * Binds the graph tool view layout, a `ConstraintLayout` root with an icon `ImageView` and a label
 * `TextView`. `inflate` creates the tree from `R.layout.layout_graph_tool_view`, optionally adds
 * it to a parent, and passes it to `bind`. `bind` checks the icon first, then the text, and only
 * then casts the root and wraps all three.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class LayoutGraphToolViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGraphToolViewIcon;

  @NonNull
  public final TextView tvGraphToolViewText;

  /**
   * Private. Only `bind` calls it, after both lookups succeed, so neither public field is ever
   * null.
   */
  private LayoutGraphToolViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGraphToolViewIcon, @NonNull TextView tvGraphToolViewText) {
    this.rootView = rootView;
    this.ivGraphToolViewIcon = ivGraphToolViewIcon;
    this.tvGraphToolViewText = tvGraphToolViewText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGraphToolViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGraphToolViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to `false` even when a parent is given, so the root is added at
    // most once, by the `addView` below. `attachToParent` true requires a non-null `parent`.
    View root = inflater.inflate(R.layout.layout_graph_tool_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGraphToolViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // If both children are missing, the exception names `iv_graph_tool_view_icon`, the first one
    // checked.
    missingId: {
      id = R.id.iv_graph_tool_view_icon;
      ImageView ivGraphToolViewIcon = rootView.findViewById(id);
      if (ivGraphToolViewIcon == null) {
        break missingId;
      }

      id = R.id.tv_graph_tool_view_text;
      TextView tvGraphToolViewText = rootView.findViewById(id);
      if (tvGraphToolViewText == null) {
        break missingId;
      }

      // A root that is not a `ConstraintLayout` throws `ClassCastException` here, after both
      // children are found.
      return new LayoutGraphToolViewBinding((ConstraintLayout) rootView, ivGraphToolViewIcon,
          tvGraphToolViewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
