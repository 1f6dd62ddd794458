/*
 * Binds the floating image add view, a `RelativeLayout` root with nine required children: eight
 * `ImageView`s and one plain `View`, `viewStroke`. `inflate` builds the tree and passes it to
 * `bind`, which looks up the children in a fixed order and stops at the first one missing. The
 * class holds nothing beyond the root and these nine references, all set once in the private
 * constructor.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class LayoutFloatingImageAddViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bottomLeftDragPoint;

  @NonNull
  public final ImageView bottomRightDragPoint;

  @NonNull
  public final ImageView bottomRotate;

  @NonNull
  public final ImageView btnFloatingCancel;

  @NonNull
  public final ImageView btnFloatingConfirm;

  @NonNull
  public final ImageView ivFloatingImage;

  @NonNull
  public final ImageView leftTopDragPoint;

  @NonNull
  public final ImageView rightTopDragPoint;

  /**
   * Typed as a plain `View`, so any widget carrying `view_stroke` satisfies `bind`, and no
   * narrower cast happens at its lookup.
   */
  @NonNull
  public final View viewStroke;

  /**
   * Private, and called only by `bind` after all nine lookups succeed. The argument order matches
   * the lookup order, which runs alphabetically by id.
   */
  private LayoutFloatingImageAddViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bottomLeftDragPoint, @NonNull ImageView bottomRightDragPoint,
      @NonNull ImageView bottomRotate, @NonNull ImageView btnFloatingCancel,
      @NonNull ImageView btnFloatingConfirm, @NonNull ImageView ivFloatingImage,
      @NonNull ImageView leftTopDragPoint, @NonNull ImageView rightTopDragPoint,
      @NonNull View viewStroke) {
    this.rootView = rootView;
    this.bottomLeftDragPoint = bottomLeftDragPoint;
    this.bottomRightDragPoint = bottomRightDragPoint;
    this.bottomRotate = bottomRotate;
    this.btnFloatingCancel = btnFloatingCancel;
    this.btnFloatingConfirm = btnFloatingConfirm;
    this.ivFloatingImage = ivFloatingImage;
    this.leftTopDragPoint = leftTopDragPoint;
    this.rightTopDragPoint = rightTopDragPoint;
    this.viewStroke = viewStroke;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingImageAddViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingImageAddViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Built detached even when `parent` is given, so `parent` only supplies layout params. The
    // root is added at most once, by `addView` below, and only when `attachToParent` is true.
    View root = inflater.inflate(R.layout.layout_floating_image_add_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingImageAddViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // For example, a layout missing both `left_top_drag_point` and `view_stroke` fails naming
    // `left_top_drag_point`, since it is checked seventh and `view_stroke` ninth.
    missingId: {
      id = R.id.bottom_left_drag_point;
      ImageView bottomLeftDragPoint = rootView.findViewById(id);
      if (bottomLeftDragPoint == null) {
        break missingId;
      }

      id = R.id.bottom_right_drag_point;
      ImageView bottomRightDragPoint = rootView.findViewById(id);
      if (bottomRightDragPoint == null) {
        break missingId;
      }

      id = R.id.bottom_rotate;
      ImageView bottomRotate = rootView.findViewById(id);
      if (bottomRotate == null) {
        break missingId;
      }

      id = R.id.btn_floating_cancel;
      ImageView btnFloatingCancel = rootView.findViewById(id);
      if (btnFloatingCancel == null) {
        break missingId;
      }

      id = R.id.btn_floating_confirm;
      ImageView btnFloatingConfirm = rootView.findViewById(id);
      if (btnFloatingConfirm == null) {
        break missingId;
      }

      id = R.id.iv_floating_image;
      ImageView ivFloatingImage = rootView.findViewById(id);
      if (ivFloatingImage == null) {
        break missingId;
      }

      id = R.id.left_top_drag_point;
      ImageView leftTopDragPoint = rootView.findViewById(id);
      if (leftTopDragPoint == null) {
        break missingId;
      }

      id = R.id.right_top_drag_point;
      ImageView rightTopDragPoint = rootView.findViewById(id);
      if (rightTopDragPoint == null) {
        break missingId;
      }

      id = R.id.view_stroke;
      View viewStroke = rootView.findViewById(id);
      if (viewStroke == null) {
        break missingId;
      }

      // Cast to `RelativeLayout`. A different root type throws `ClassCastException` even when all
      // nine children exist.
      return new LayoutFloatingImageAddViewBinding((RelativeLayout) rootView, bottomLeftDragPoint,
          bottomRightDragPoint, bottomRotate, btnFloatingCancel, btnFloatingConfirm, ivFloatingImage,
          leftTopDragPoint, rightTopDragPoint, viewStroke);
    }
    // `getResourceName` yields the `package:type/entry` form, so the message shows the id's name
    // rather than its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
