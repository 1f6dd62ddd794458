/*
 * Binds the item_edit_chat_group_add_member layout, a LinearLayout root with one ImageView exposed
 * as addMember. inflate passes the root to bind, which looks up add_member and throws a
 * NullPointerException naming that id when the view is absent.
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

public final class ItemEditChatGroupAddMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addMember;

  private ItemEditChatGroupAddMemberBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addMember) {
    this.rootView = rootView;
    this.addMember = addMember;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditChatGroupAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditChatGroupAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false only sets up LayoutParams, so bind gets the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.item_edit_chat_group_add_member, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditChatGroupAddMemberBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_member;
      ImageView addMember = rootView.findViewById(id);
      if (addMember == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other type fails this cast with ClassCastException.
      return new ItemEditChatGroupAddMemberBinding((LinearLayout) rootView, addMember);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
