/*
 * Binds dialog_simple_layout, whose root is a FrameLayout rather than a LinearLayout. It exposes
 * nine required children: inner and outer containers, a bottom operation row, title, message,
 * cancel and confirm text views, and two divider views. inflate produces the tree and bind
 * resolves every child before the private constructor stores them. Each field is final and
 * non-null in any holder that exists. A tree lacking even one id produces an exception instead of
 * a partially filled holder.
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

public final class DialogSimpleLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout insideContainer;

  @NonNull
  public final LinearLayout llBottomOperation;

  @NonNull
  public final FrameLayout outsideContainer;

  @NonNull
  public final WidthDensityTextView tvCancel;

  @NonNull
  public final WidthDensityTextView tvConfirm;

  @NonNull
  public final WidthDensityTextView tvMessage;

  @NonNull
  public final WidthDensityTextView tvTitle;

  @NonNull
  public final View viewHorizontalDivider;

  @NonNull
  public final View viewVerticalDivider;

  private DialogSimpleLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout insideContainer, @NonNull LinearLayout llBottomOperation,
      @NonNull FrameLayout outsideContainer, @NonNull WidthDensityTextView tvCancel,
      @NonNull WidthDensityTextView tvConfirm, @NonNull WidthDensityTextView tvMessage,
      @NonNull WidthDensityTextView tvTitle, @NonNull View viewHorizontalDivider,
      @NonNull View viewVerticalDivider) {
    this.rootView = rootView;
    this.insideContainer = insideContainer;
    this.llBottomOperation = llBottomOperation;
    this.outsideContainer = outsideContainer;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvMessage = tvMessage;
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
  public static DialogSimpleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the parent's layout params can still be applied.
    // The root is then added by addView only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_simple_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Children are checked in declaration order, and the first null ends the block. For example,
      // with tv_message and tv_title both absent, the exception names tv_message, because it comes
      // earlier.
      id = R.id.inside_container;
      LinearLayout insideContainer = rootView.findViewById(id);
      if (insideContainer == null) {
        break missingId;
      }

      id = R.id.ll_bottom_operation;
      LinearLayout llBottomOperation = rootView.findViewById(id);
      if (llBottomOperation == null) {
        break missingId;
      }

      id = R.id.outside_container;
      // outside_container must resolve to a FrameLayout and inside_container to a LinearLayout; a
      // view of another class under either id throws ClassCastException here.
      FrameLayout outsideContainer = rootView.findViewById(id);
      if (outsideContainer == null) {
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

      id = R.id.tv_message;
      WidthDensityTextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      WidthDensityTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_horizontal_divider;
      // The two divider views are held as plain View, so any view class under these ids passes the
      // lookup.
      View viewHorizontalDivider = rootView.findViewById(id);
      if (viewHorizontalDivider == null) {
        break missingId;
      }

      id = R.id.view_vertical_divider;
      View viewVerticalDivider = rootView.findViewById(id);
      if (viewVerticalDivider == null) {
        break missingId;
      }

      // The root cast is to FrameLayout; a LinearLayout root would pass every child lookup and
      // still fail here.
      return new DialogSimpleLayoutBinding((FrameLayout) rootView, insideContainer,
          llBottomOperation, outsideContainer, tvCancel, tvConfirm, tvMessage, tvTitle,
          viewHorizontalDivider, viewVerticalDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
