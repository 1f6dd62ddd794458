/*
 * Binds R.layout.msgforward_dialog: a LinearLayout root holding three WidthDensityTextView views,
 * with ids cancel, confirm and tv_msg_content, and one InterceptorEventRecycleView, with id
 * recycle_forward. inflate builds the tree, and bind looks up the four children once and passes
 * them to the private constructor. The object only caches these references and sets nothing on the
 * views.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.InterceptorEventRecycleView;
import com.xh.common.widget.WidthDensityTextView;

public final class MsgforwardDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityTextView cancel;

  @NonNull
  public final WidthDensityTextView confirm;

  /**
   * Only the view reference is stored; nothing here sets an adapter or a layout manager on it.
   */
  @NonNull
  public final InterceptorEventRecycleView recycleForward;

  @NonNull
  public final WidthDensityTextView tvMsgContent;

  private MsgforwardDialogBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityTextView cancel, @NonNull WidthDensityTextView confirm,
      @NonNull InterceptorEventRecycleView recycleForward,
      @NonNull WidthDensityTextView tvMsgContent) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.recycleForward = recycleForward;
    this.tvMsgContent = tvMsgContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater creates no LayoutParams for the root, so the root's layout_
   * attributes apply only after it is added somewhere.
   */
  @NonNull
  public static MsgforwardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgforwardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind needs; a true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.msgforward_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgforwardDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Checked in the order cancel, confirm, recycle_forward, tv_msg_content; the first null leaves
    // id set to that resource.
    missingId: {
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

      id = R.id.recycle_forward;
      InterceptorEventRecycleView recycleForward = rootView.findViewById(id);
      if (recycleForward == null) {
        break missingId;
      }

      id = R.id.tv_msg_content;
      WidthDensityTextView tvMsgContent = rootView.findViewById(id);
      if (tvMsgContent == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout, or this cast throws ClassCastException after
      // all four lookups succeed.
      return new MsgforwardDialogBinding((LinearLayout) rootView, cancel, confirm, recycleForward,
          tvMsgContent);
    }
    // Turns the failing numeric id into its package:type/entry name for the message, for example
    // ending in id/confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
