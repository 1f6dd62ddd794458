/*
 * Binds the regular title bar layout: a FrameLayout root with a title container, four image views
 * and three text views. inflate builds the tree from the layout, and bind resolves the eight
 * children by id into final public fields. Screens can then reach each view without their own
 * lookups. Both inflate overloads end in bind, which is the single place where lookups happen and
 * where a missing view is reported.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class LayoutRegularTitleBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flTitleContainer;

  @NonNull
  public final ImageView ivRightSub2;

  @NonNull
  public final ImageView tbIvLeft;

  @NonNull
  public final ImageView tbIvRight;

  @NonNull
  public final ImageView tbIvRightSub;

  @NonNull
  public final WidthDensityTextView tbTvLeft;

  @NonNull
  public final WidthDensityTextView tbTvRight;

  @NonNull
  public final WidthDensityTextView tbTvTitle;

  private LayoutRegularTitleBarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flTitleContainer, @NonNull ImageView ivRightSub2,
      @NonNull ImageView tbIvLeft, @NonNull ImageView tbIvRight, @NonNull ImageView tbIvRightSub,
      @NonNull WidthDensityTextView tbTvLeft, @NonNull WidthDensityTextView tbTvRight,
      @NonNull WidthDensityTextView tbTvTitle) {
    this.rootView = rootView;
    this.flTitleContainer = flTitleContainer;
    this.ivRightSub2 = ivRightSub2;
    this.tbIvLeft = tbIvLeft;
    this.tbIvRight = tbIvRight;
    this.tbIvRightSub = tbIvRightSub;
    this.tbTvLeft = tbTvLeft;
    this.tbTvRight = tbTvRight;
    this.tbTvTitle = tbTvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRegularTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root gets no layout params from a container. Callers
    // that need the parent's params should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRegularTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_regular_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRegularTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in the constructor's argument order. The first null ends the block
    // with id still set to that view's id. A layout lacking tb_tv_right, say, reports tb_tv_right
    // even though tb_tv_title was never checked.
    missingId: {
      id = R.id.fl_title_container;
      FrameLayout flTitleContainer = rootView.findViewById(id);
      if (flTitleContainer == null) {
        break missingId;
      }

      id = R.id.iv_right_sub2;
      ImageView ivRightSub2 = rootView.findViewById(id);
      if (ivRightSub2 == null) {
        break missingId;
      }

      id = R.id.tb_iv_left;
      ImageView tbIvLeft = rootView.findViewById(id);
      if (tbIvLeft == null) {
        break missingId;
      }

      id = R.id.tb_iv_right;
      ImageView tbIvRight = rootView.findViewById(id);
      if (tbIvRight == null) {
        break missingId;
      }

      id = R.id.tb_iv_right_sub;
      ImageView tbIvRightSub = rootView.findViewById(id);
      if (tbIvRightSub == null) {
        break missingId;
      }

      id = R.id.tb_tv_left;
      WidthDensityTextView tbTvLeft = rootView.findViewById(id);
      if (tbTvLeft == null) {
        break missingId;
      }

      id = R.id.tb_tv_right;
      WidthDensityTextView tbTvRight = rootView.findViewById(id);
      if (tbTvRight == null) {
        break missingId;
      }

      id = R.id.tb_tv_title;
      WidthDensityTextView tbTvTitle = rootView.findViewById(id);
      if (tbTvTitle == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout; the cast is applied only after every child has been
      // found.
      return new LayoutRegularTitleBarBinding((FrameLayout) rootView, flTitleContainer, ivRightSub2,
          tbIvLeft, tbIvRight, tbIvRightSub, tbTvLeft, tbTvRight, tbTvTitle);
    }
    // The resource name comes from the root's Resources, so the message shows the id's full entry
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
