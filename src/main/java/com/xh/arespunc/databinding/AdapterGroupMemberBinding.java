/*
 * Binds adapter_group_member, a ConstraintLayout holding a member avatar, a name text and a remark
 * text. The inflate overloads funnel into bind, which checks the three ids in order and either
 * returns a binding with every field set or throws naming the first id not found.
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

public final class AdapterGroupMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WidthDensityImageView memberHeadPortrait;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemark;

  private AdapterGroupMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull WidthDensityImageView memberHeadPortrait, @NonNull TextView tvName,
      @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.memberHeadPortrait = memberHeadPortrait;
    this.tvName = tvName;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root for bind, while the parent still
    // supplies layout params. A non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGroupMemberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so a break leaves it on the failing view; e.g. if
    // tv_name and tv_remark are both absent, only tv_name is reported.
    missingId: {
      id = R.id.member_head_portrait;
      WidthDensityImageView memberHeadPortrait = rootView.findViewById(id);
      if (memberHeadPortrait == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new AdapterGroupMemberBinding((ConstraintLayout) rootView, memberHeadPortrait, tvName,
          tvRemark);
    }
    // Converts the int id to its package:id/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
