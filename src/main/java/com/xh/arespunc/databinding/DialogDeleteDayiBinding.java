/*
 * Holds typed references to the children of the dialog_delete_dayi layout, whose root is a
 * FrameLayout. Both inflate overloads build the view tree and pass it to bind. bind looks up six
 * children by id under the root and hands them to the private constructor, and it can also wrap a
 * tree inflated elsewhere. If any child is absent, bind throws instead of returning, so every
 * field of a built instance is non-null.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class DialogDeleteDayiBinding implements ViewBinding {
  /**
   * The root exactly as passed to bind, already cast to FrameLayout; getRoot returns it so callers
   * need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llBottomOperation;

  @NonNull
  public final WidthDensityTextView tvCancel;

  @NonNull
  public final WidthDensityTextView tvConfirm;

  @NonNull
  public final WidthDensityTextView tvTitle;

  @NonNull
  public final View viewHorizontalDivider;

  @NonNull
  public final View viewVerticalDivider;

  private DialogDeleteDayiBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llBottomOperation, @NonNull WidthDensityTextView tvCancel,
      @NonNull WidthDensityTextView tvConfirm, @NonNull WidthDensityTextView tvTitle,
      @NonNull View viewHorizontalDivider, @NonNull View viewVerticalDivider) {
    this.rootView = rootView;
    this.llBottomOperation = llBottomOperation;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.viewHorizontalDivider = viewHorizontalDivider;
    this.viewVerticalDivider = viewVerticalDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteDayiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteDayiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive the root's layout params from it without
    // attaching. The attach is done below only on request, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_delete_dayi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteDayiBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.ll_bottom_operation;
      LinearLayout llBottomOperation = rootView.findViewById(id);
      if (llBottomOperation == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      WidthDensityTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      WidthDensityTextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      WidthDensityTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_horizontal_divider;
      View viewHorizontalDivider = rootView.findViewById(id);
      if (viewHorizontalDivider == null) {
        break missingId;
      }

      id = R.id.view_vertical_divider;
      View viewVerticalDivider = rootView.findViewById(id);
      if (viewVerticalDivider == null) {
        break missingId;
      }

      return new DialogDeleteDayiBinding((FrameLayout) rootView, llBottomOperation, tvCancel,
          tvConfirm, tvTitle, viewHorizontalDivider, viewVerticalDivider);
    }
    // id still holds the value of the failed lookup. For example, if only tv_confirm is absent,
    // the first two lookups pass, the third breaks out, and the message ends in id/tv_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
