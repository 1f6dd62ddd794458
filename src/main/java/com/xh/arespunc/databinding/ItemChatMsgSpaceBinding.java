/*
 * Wraps the root of the item_chat_msg_space layout, which exposes no child views, so bind only
 * checks and casts the root. Inflation follows the same inflate-then-bind path, with optional
 * attachment to a parent.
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

public final class ItemChatMsgSpaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemChatMsgSpaceBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMsgSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMsgSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.item_chat_msg_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMsgSpaceBinding bind(@NonNull View rootView) {
    // There are no child lookups and so no id to report, which is why a null root is rejected by
    // the name of the argument instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
    return new ItemChatMsgSpaceBinding((LinearLayout) rootView);
  }
}
