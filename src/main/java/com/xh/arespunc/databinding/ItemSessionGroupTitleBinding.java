/*
 * Gives typed access to four required children of the item_session_group_title layout. The inflate
 * overloads create the layout and call bind, which fetches iv_expand, iv_icon, tv_group_title and
 * view_line in that order. bind throws a NullPointerException naming the first one absent;
 * otherwise it keeps them and the ConstraintLayout root in final fields.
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

public final class ItemSessionGroupTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvGroupTitle;

  @NonNull
  public final View viewLine;

  private ItemSessionGroupTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivExpand, @NonNull ImageView ivIcon, @NonNull TextView tvGroupTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivExpand = ivExpand;
    this.ivIcon = ivIcon;
    this.tvGroupTitle = tvGroupTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSessionGroupTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSessionGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout parameters but never attached by the inflater, so
    // root is the layout's own root; attaching afterwards with a null parent would fail.
    View root = inflater.inflate(R.layout.item_session_group_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSessionGroupTitleBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing id is reported below.
    int id;
    // Falling out of the block by break means a lookup returned null; id still holds that lookup's
    // id, e.g. R.id.iv_icon when ivExpand was found but ivIcon was not.
    missingId: {
      id = R.id.iv_expand;
      ImageView ivExpand = rootView.findViewById(id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_group_title;
      TextView tvGroupTitle = rootView.findViewById(id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Requires rootView to be a ConstraintLayout; any other view type throws ClassCastException
      // here.
      return new ItemSessionGroupTitleBinding((ConstraintLayout) rootView, ivExpand, ivIcon,
          tvGroupTitle, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
