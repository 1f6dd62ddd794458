/*
 * Binds the item_chat_msg_system layout, exposing two WidthDensityTextView children on a
 * LinearLayout root. inflate creates the view tree and delegates to bind. bind looks up
 * system_msg_content, then text_time, and throws naming the first id it cannot find; otherwise it
 * returns a binding holding the root and both views.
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
import com.xh.common.widget.WidthDensityTextView;

public final class ItemChatMsgSystemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityTextView systemMsgContent;

  @NonNull
  public final WidthDensityTextView textTime;

  private ItemChatMsgSystemBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityTextView systemMsgContent, @NonNull WidthDensityTextView textTime) {
    this.rootView = rootView;
    this.systemMsgContent = systemMsgContent;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMsgSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMsgSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. The root is attached by the explicit addView
    // below when attachToParent is true, and that needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_chat_msg_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMsgSystemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Both children must be found for the block to reach its return. A null from either lookup
    // jumps past the return to the throw.
    missingId: {
      id = R.id.system_msg_content;
      WidthDensityTextView systemMsgContent = rootView.findViewById(id);
      if (systemMsgContent == null) {
        break missingId;
      }

      id = R.id.text_time;
      WidthDensityTextView textTime = rootView.findViewById(id);
      if (textTime == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a LinearLayout.
      return new ItemChatMsgSystemBinding((LinearLayout) rootView, systemMsgContent, textTime);
    }
    // For example, if only text_time is absent, id still holds R.id.text_time and the exception
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
