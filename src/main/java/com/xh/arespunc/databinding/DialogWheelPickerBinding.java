/*
 * Binds dialog_wheel_picker, exposing cancel and confirm as WidthDensityTextView, a plain TextView
 * title and a WheelPicker. inflate creates the tree from the layout and passes it to bind. bind
 * resolves the four required children in a fixed order before the private constructor stores them.
 * Any absent child stops construction with an exception naming it, and a root that is not a
 * LinearLayout is rejected by a cast. A holder therefore exists only for a complete tree.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;
import com.xh.common.widget.wheel.WheelPicker;

public final class DialogWheelPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityTextView cancel;

  @NonNull
  public final WidthDensityTextView confirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WheelPicker wp;

  private DialogWheelPickerBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityTextView cancel, @NonNull WidthDensityTextView confirm,
      @NonNull TextView tvTitle, @NonNull WheelPicker wp) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.tvTitle = tvTitle;
    this.wp = wp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWheelPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root is returned detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWheelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation and attaching are kept apart, so the object handed to bind is always the layout's
    // root, never the parent. The optional addView needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_wheel_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWheelPickerBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Lookups go cancel, confirm, tv_title, then wp. With both tv_title and wp missing, the
      // exception names tv_title, because the block is left at the first null.
      id = R.id.cancel;
      WidthDensityTextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      WidthDensityTextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wp;
      // The view under wp must be a WheelPicker, or this assignment throws ClassCastException.
      WheelPicker wp = rootView.findViewById(id);
      if (wp == null) {
        break missingId;
      }

      // The root cast is checked last, so a tree whose root is not a LinearLayout fails here even
      // when all four children exist.
      return new DialogWheelPickerBinding((LinearLayout) rootView, cancel, confirm, tvTitle, wp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
