/*
 * Binds the two views of R.layout.item_chat_group_member_list, a portrait image and a name text,
 * under a ConstraintLayout root. inflate creates the tree and defers to bind, which checks
 * member_head_portrait and then tv_name and throws naming the first one that is absent.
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

/**
 * 群成员列表
 */
public final class ItemChatGroupMemberListBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as ConstraintLayout, so callers can use
   * constraint-specific APIs without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WidthDensityImageView memberHeadPortrait;

  @NonNull
  public final TextView tvName;

  private ItemChatGroupMemberListBinding(@NonNull ConstraintLayout rootView,
      @NonNull WidthDensityImageView memberHeadPortrait, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.memberHeadPortrait = memberHeadPortrait;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatGroupMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatGroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here; attaching is decided below, and parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_group_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatGroupMemberListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If member_head_portrait is missing, id still holds its value when the break runs, so tv_name
    // is never checked and the error names the portrait.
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

      // The cast requires the root itself to be a ConstraintLayout, otherwise a ClassCastException
      // is thrown in place of the missing-id error.
      return new ItemChatGroupMemberListBinding((ConstraintLayout) rootView, memberHeadPortrait,
          tvName);
    }
    // Turns the remaining numeric id into its package:id/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
