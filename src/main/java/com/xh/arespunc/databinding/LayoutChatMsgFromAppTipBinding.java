/*
 * Binds the layout_chat_msg_from_app_tip layout to typed fields: an icon image and an app-name
 * text view under a LinearLayout root. inflate builds the tree and passes it to bind. bind finds
 * both children by ID and builds the instance, or throws naming the first ID it could not find.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class LayoutChatMsgFromAppTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final WidthDensityTextView tvAppName;

  private LayoutChatMsgFromAppTipBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull WidthDensityTextView tvAppName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatMsgFromAppTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatMsgFromAppTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left to the check below, so the parent, when given, only shapes the root's layout
    // params; requesting attachment with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_chat_msg_from_app_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatMsgFromAppTipBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up; if tv_app_name is the one missing, its resource name ends up
    // in the exception message.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      WidthDensityTextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new LayoutChatMsgFromAppTipBinding((LinearLayout) rootView, ivIcon, tvAppName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
