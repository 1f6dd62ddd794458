/*
 * Binds the item_msg_select_contact_list layout, rooted in a RelativeLayout, to three typed child
 * views: a LinearLayout, a FrameLayout and a SquareTextView. inflate creates the tree and
 * delegates to bind. bind finds each child by ID and either returns a complete holder or throws,
 * so a returned instance never has a null field.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.SquareTextView;

public final class ItemMsgSelectContactListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout groupHeadPortraitLayout;

  @NonNull
  public final FrameLayout headLayout;

  @NonNull
  public final SquareTextView headPortraitText;

  private ItemMsgSelectContactListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout groupHeadPortraitLayout, @NonNull FrameLayout headLayout,
      @NonNull SquareTextView headPortraitText) {
    this.rootView = rootView;
    this.groupHeadPortraitLayout = groupHeadPortraitLayout;
    this.headLayout = headLayout;
    this.headPortraitText = headPortraitText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgSelectContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgSelectContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout parameters. The root is added to it
    // separately when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_msg_select_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgSelectContactListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and id is reassigned before each one, so after a break it holds
    // the first missing ID. For example, a tree lacking head_layout passes the first check, sets
    // id to R.id.head_layout and jumps out with that value.
    missingId: {
      id = R.id.groupHeadPortraitLayout;
      LinearLayout groupHeadPortraitLayout = rootView.findViewById(id);
      if (groupHeadPortraitLayout == null) {
        break missingId;
      }

      id = R.id.head_layout;
      FrameLayout headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.head_portrait_text;
      SquareTextView headPortraitText = rootView.findViewById(id);
      if (headPortraitText == null) {
        break missingId;
      }

      return new ItemMsgSelectContactListBinding((RelativeLayout) rootView,
          groupHeadPortraitLayout, headLayout, headPortraitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
