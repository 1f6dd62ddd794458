/*
 * Binds the include_msg_time layout, a FrameLayout root holding a single WidthDensityTextView.
 * Either inflate overload builds the tree and calls bind, which returns a binding only if that one
 * view is found.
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

public final class IncludeMsgTimeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WidthDensityTextView textTime;

  private IncludeMsgTimeBinding(@NonNull FrameLayout rootView,
      @NonNull WidthDensityTextView textTime) {
    this.rootView = rootView;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMsgTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMsgTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because attaching is done by addView below.
    View root = inflater.inflate(R.layout.include_msg_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMsgTimeBinding bind(@NonNull View rootView) {
    int id;
    // Only one ID is checked. If it is missing, the break leaves id set to text_time for the
    // message.
    missingId: {
      id = R.id.text_time;
      WidthDensityTextView textTime = rootView.findViewById(id);
      if (textTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new IncludeMsgTimeBinding((FrameLayout) rootView, textTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
