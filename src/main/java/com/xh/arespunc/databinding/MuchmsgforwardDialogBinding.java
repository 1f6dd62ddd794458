/*
 * Gives typed access to the views of R.layout.muchmsgforward_dialog, whose root is a LinearLayout.
 * Both inflate overloads finish by calling bind, and callers that already hold the view can call
 * bind directly. bind looks up five child views by ID and stops at the first one it cannot find.
 * Only when all five are present does it build the holder, whose public fields are final and were
 * null-checked, so callers need no further lookups.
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
import com.xh.common.widget.InterceptorEventRecycleView;
import com.xh.common.widget.WidthDensityTextView;

public final class MuchmsgforwardDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityTextView cancel;

  @NonNull
  public final WidthDensityTextView confirm;

  @NonNull
  public final InterceptorEventRecycleView recycleForward;

  @NonNull
  public final WidthDensityTextView tvMsgContent;

  @NonNull
  public final TextView tvMsgCount;

  /**
   * Private, so the only way to get an instance is through bind, which has already found all five
   * views.
   */
  private MuchmsgforwardDialogBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityTextView cancel, @NonNull WidthDensityTextView confirm,
      @NonNull InterceptorEventRecycleView recycleForward,
      @NonNull WidthDensityTextView tvMsgContent, @NonNull TextView tvMsgCount) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.recycleForward = recycleForward;
    this.tvMsgContent = tvMsgContent;
    this.tvMsgCount = tvMsgCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuchmsgforwardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MuchmsgforwardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which is what bind needs.
    // The parent is still passed so the root's layout params are built for that container, and the
    // next lines attach the view by hand. Because of that, attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.muchmsgforward_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MuchmsgforwardDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ID goes into id before each lookup, so a break leaves id holding the first view that was
    // not found. findViewById searches the root and all of its descendants.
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

      id = R.id.tv_msg_count;
      TextView tvMsgCount = rootView.findViewById(id);
      if (tvMsgCount == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root that is not a
      // LinearLayout throws ClassCastException here.
      return new MuchmsgforwardDialogBinding((LinearLayout) rootView, cancel, confirm,
          recycleForward, tvMsgContent, tvMsgCount);
    }
    // For example, if confirm is absent, id still holds R.id.confirm and the exception message
    // carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
