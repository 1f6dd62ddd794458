/*
 * Binds the item_edit_chat_all_group_member layout, a LinearLayout root with one
 * WidthDensityTextView exposed as etGroupMembersCount. inflate hands the root to bind, which looks
 * up et_group_members_count and throws a NullPointerException naming that id when it is absent.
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

public final class ItemEditChatAllGroupMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityTextView etGroupMembersCount;

  private ItemEditChatAllGroupMemberBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityTextView etGroupMembersCount) {
    this.rootView = rootView;
    this.etGroupMembersCount = etGroupMembersCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditChatAllGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditChatAllGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes LayoutParams; attaching is done below so that bind sees
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.item_edit_chat_all_group_member, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditChatAllGroupMemberBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et_group_members_count;
      WidthDensityTextView etGroupMembersCount = rootView.findViewById(id);
      if (etGroupMembersCount == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's LinearLayout; any other type throws
      // ClassCastException.
      return new ItemEditChatAllGroupMemberBinding((LinearLayout) rootView, etGroupMembersCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
