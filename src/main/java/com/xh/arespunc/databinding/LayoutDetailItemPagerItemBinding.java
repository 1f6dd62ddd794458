/*
 * Binds the pager-item layout, a `FrameLayout` root holding an image and a result text. `inflate`
 * builds the tree and hands it to `bind`, which checks both children. The root is kept twice:
 * privately for `getRoot` and publicly as `rootLayout`. `LayoutDetailItemAnswerBinding` also calls
 * `bind` on an included copy of this layout, so its checks run there too.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class LayoutDetailItemPagerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImageShot;

  /**
   * The same object `getRoot` returns, exposed as a field so it can be used without the getter.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView tvResult;

  private LayoutDetailItemPagerItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivImageShot, @NonNull FrameLayout rootLayout, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.ivImageShot = ivImageShot;
    this.rootLayout = rootLayout;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailItemPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailItemPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Built detached even when `parent` is given, so `parent` only supplies layout params. The
    // root is added at most once, by the explicit `addView`.
    View root = inflater.inflate(R.layout.layout_detail_item_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailItemPagerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivImageShot;
      ImageView ivImageShot = rootView.findViewById(id);
      if (ivImageShot == null) {
        break missingId;
      }

      // There is no lookup for the root: it is cast directly, so `id` still holds
      // `R.id.ivImageShot` here. A non-`FrameLayout` root throws `ClassCastException` instead of
      // the missing-view error.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.tvResult;
      TextView tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      // Both `rootView` and `rootLayout` receive the same cast object.
      return new LayoutDetailItemPagerItemBinding((FrameLayout) rootView, ivImageShot, rootLayout,
          tvResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
