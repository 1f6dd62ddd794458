/*
 * Binds the item_edit_chat_group_remove_member layout, a LinearLayout root containing one
 * ImageView, remove_member. Both inflate overloads end in bind, which checks that the image exists
 * under the root and returns a holder with final fields for the root and that view.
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

public final class ItemEditChatGroupRemoveMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView removeMember;

  private ItemEditChatGroupRemoveMemberBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView removeMember) {
    this.rootView = rootView;
    this.removeMember = removeMember;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditChatGroupRemoveMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditChatGroupRemoveMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_edit_chat_group_remove_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditChatGroupRemoveMemberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.remove_member;
      // findViewById searches the root and its descendants, so the image may sit at any depth in
      // the layout.
      ImageView removeMember = rootView.findViewById(id);
      if (removeMember == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a layout whose root is another type
      // fails here.
      return new ItemEditChatGroupRemoveMemberBinding((LinearLayout) rootView, removeMember);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
