/*
 * Wraps a layout whose root view is itself the fragment container, so binding needs no child
 * lookups. The inflate overloads produce that root and pass it to bind, which only checks it is
 * non-null and casts it.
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

public final class ActivityShareMsgContactListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityShareMsgContactListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareMsgContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareMsgContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it below just when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_share_msg_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareMsgContactListBinding bind(@NonNull View rootView) {
    // No lookup runs here, so this explicit check is the only place a null root is rejected.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // fragmentContainer and getRoot return the same FrameLayout object, so nothing in this bind
    // can report a missing id.
    FrameLayout fragmentContainer = (FrameLayout) rootView;

    return new ActivityShareMsgContactListBinding((FrameLayout) rootView, fragmentContainer);
  }
}
