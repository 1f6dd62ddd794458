/*
 * Binds the read-acknowledgement layout, whose FrameLayout root holds one status text view.
 * inflate creates the tree and passes it to bind. bind finds the status view by id and returns it
 * in a holder together with the root.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class LayoutReadAckBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WidthDensityTextView ivReadAckStatus;

  @NonNull
  public final FrameLayout ivReadAckStatusLayout;

  private LayoutReadAckBinding(@NonNull FrameLayout rootView,
      @NonNull WidthDensityTextView ivReadAckStatus,
      @NonNull FrameLayout ivReadAckStatusLayout) {
    this.rootView = rootView;
    this.ivReadAckStatus = ivReadAckStatus;
    this.ivReadAckStatusLayout = ivReadAckStatusLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadAckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadAckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_read_ack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadAckBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_read_ack_status;
      WidthDensityTextView ivReadAckStatus = rootView.findViewById(id);
      // Only the status view is looked up. When it is absent the block is left, and the exception
      // names iv_read_ack_status.
      if (ivReadAckStatus == null) {
        break missingId;
      }

      // The root layout is also exposed as ivReadAckStatusLayout.
      FrameLayout ivReadAckStatusLayout = (FrameLayout) rootView;

      // Both parameters get the same object, so getRoot() and ivReadAckStatusLayout are one
      // reference and a change through either affects the same view. The cast above requires the
      // layout's root to be a FrameLayout.
      return new LayoutReadAckBinding(ivReadAckStatusLayout, ivReadAckStatus,
          ivReadAckStatusLayout);
    }
    // Reached only through the break above; the root's Resources turn the id into its full entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
