/*
 * Binds adapter_ai_chat_detail_system, whose ConstraintLayout root carries one required TextView,
 * tv_msg_time. With a single child, bind needs no labeled block: it looks the view up once and
 * throws if it is absent.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class AdapterAiChatDetailSystemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMsgTime;

  private AdapterAiChatDetailSystemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvMsgTime) {
    this.rootView = rootView;
    this.tvMsgTime = tvMsgTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAiChatDetailSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAiChatDetailSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here returns the inflated root itself for bind; a non-null parent is required when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_ai_chat_detail_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAiChatDetailSystemBinding bind(@NonNull View rootView) {
    int id = R.id.tv_msg_time;
    TextView tvMsgTime = rootView.findViewById(id);
    if (tvMsgTime == null) {
      // The resource name, of the form package:id/tv_msg_time, goes into the message instead of
      // the raw int.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new AdapterAiChatDetailSystemBinding((ConstraintLayout) rootView, tvMsgTime);
  }
}
