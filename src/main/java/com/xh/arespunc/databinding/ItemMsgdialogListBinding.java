/*
 * Gives typed access to the views of the item_msgdialog_list layout: a RelativeLayout root with a
 * LinearLayout, a FrameLayout and a SquareTextView found by ID beneath it. Callers either inflate
 * the layout through inflate, which then calls bind, or pass an existing tree to bind.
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

public final class ItemMsgdialogListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout groupHeadPortraitLayout;

  @NonNull
  public final FrameLayout headLayout;

  @NonNull
  public final SquareTextView headPortraitText;

  private ItemMsgdialogListBinding(@NonNull RelativeLayout rootView,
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
  public static ItemMsgdialogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgdialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_msgdialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called on the root whether or not it was attached, so attaching has no effect on
    // which views are found.
    return bind(root);
  }

  @NonNull
  public static ItemMsgdialogListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      // The root is cast to RelativeLayout, so a tree with a different root type throws
      // ClassCastException here even after all three children were found.
      return new ItemMsgdialogListBinding((RelativeLayout) rootView, groupHeadPortraitLayout,
          headLayout, headPortraitText);
    }
    // getResourceName turns the numeric ID left in id into its full resource name for the message.
    // The exception therefore names the first child that findViewById could not find under
    // rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
