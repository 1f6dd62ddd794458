/*
 * Binds adapter_group_member_msg_history, a ConstraintLayout holding a member avatar and three
 * TextViews for content, name and time. Both inflate overloads end in bind, which resolves the
 * four ids in order. bind returns a binding only when every lookup succeeds, and otherwise throws
 * naming the first id missing.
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
import com.xh.common.widget.WidthDensityImageView;

public final class AdapterGroupMemberMsgHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WidthDensityImageView memberHeadPortrait;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private AdapterGroupMemberMsgHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull WidthDensityImageView memberHeadPortrait, @NonNull TextView tvContent,
      @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.memberHeadPortrait = memberHeadPortrait;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGroupMemberMsgHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGroupMemberMsgHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root rather than the parent, which bind needs. The
    // manual addView requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_group_member_msg_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGroupMemberMsgHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is avatar, content, name, time; e.g. if tv_content and tv_time are both absent, the
    // block stops at tv_content and only that id appears in the message.
    missingId: {
      id = R.id.member_head_portrait;
      WidthDensityImageView memberHeadPortrait = rootView.findViewById(id);
      if (memberHeadPortrait == null) {
        break missingId;
      }

      // tv_content comes from com.xh.player.R, the same constant the chat detail text binding
      // uses, rather than this module's R.
      id = com.xh.player.R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException after all four
      // lookups succeed.
      return new AdapterGroupMemberMsgHistoryBinding((ConstraintLayout) rootView,
          memberHeadPortrait, tvContent, tvName, tvTime);
    }
    // getResourceName renders the failing id as package:type/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
