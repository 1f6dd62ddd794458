/*
 * Binds the layout_chat_nofity_from_app_tip layout, a LinearLayout root with one child referenced
 * as divider. inflate builds the tree and passes it to bind. bind confirms the divider exists and
 * returns the binding, or throws naming the missing ID.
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

public final class LayoutChatNofityFromAppTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  private LayoutChatNofityFromAppTipBinding(@NonNull LinearLayout rootView,
      @NonNull View divider) {
    this.rootView = rootView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatNofityFromAppTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatNofityFromAppTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only supplies layout params, and addView
    // below runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_chat_nofity_from_app_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatNofityFromAppTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      // Only the divider's presence is checked, and it is kept as a plain View, so its concrete
      // type is not fixed.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new LayoutChatNofityFromAppTipBinding((LinearLayout) rootView, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
