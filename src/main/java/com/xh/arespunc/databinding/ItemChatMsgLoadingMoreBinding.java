/*
 * Wraps the small load-more item layout, which holds a progress view and a text view, and exposes
 * both as typed fields next to the FrameLayout root. inflate builds the tree and passes it to
 * bind, which fails fast if either child is missing.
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
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemChatMsgLoadingMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProcessView loadMoreMsgProcess;

  @NonNull
  public final WidthDensityTextView loadMoreServerMsg;

  private ItemChatMsgLoadingMoreBinding(@NonNull FrameLayout rootView,
      @NonNull ProcessView loadMoreMsgProcess, @NonNull WidthDensityTextView loadMoreServerMsg) {
    this.rootView = rootView;
    this.loadMoreMsgProcess = loadMoreMsgProcess;
    this.loadMoreServerMsg = loadMoreServerMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMsgLoadingMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMsgLoadingMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the view is added by hand so that bind runs on the same root
    // either way. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_msg_loading_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMsgLoadingMoreBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it still holds the failing id for the
    // message below.
    missingId: {
      id = R.id.load_more_msg_process;
      ProcessView loadMoreMsgProcess = rootView.findViewById(id);
      if (loadMoreMsgProcess == null) {
        break missingId;
      }

      id = R.id.load_more_server_msg;
      WidthDensityTextView loadMoreServerMsg = rootView.findViewById(id);
      if (loadMoreServerMsg == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new ItemChatMsgLoadingMoreBinding((FrameLayout) rootView, loadMoreMsgProcess,
          loadMoreServerMsg);
    }
    // With load_more_server_msg absent, the message ends in its package:id/load_more_server_msg
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
