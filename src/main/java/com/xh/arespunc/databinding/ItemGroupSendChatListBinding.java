/*
 * Binds the item_group_send_chat_list layout, a SwipeMenuView root, to 15 public final view
 * fields. inflate creates the tree and delegates to bind. bind looks up 14 of those views by id in
 * field order and takes svTop from the root itself. It either builds the binding or throws
 * NullPointerException naming the first id that was not found. Several fields are project widgets
 * such as MsgCounter and DrawableStateTextView, and the result of findViewById is cast to each
 * field's type on assignment. A view of another class under one of these ids therefore fails with
 * ClassCastException rather than the missing-view error.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.MsgCounter;
import com.xh.common.widget.SwipeMenuView;
import com.xh.common.widget.WidthDensityImageView;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemGroupSendChatListBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuView rootView;

  @NonNull
  public final ImageView checkImg;

  @NonNull
  public final TextView groupChatTag;

  @NonNull
  public final LinearLayout groupHeadPortraitLayout;

  @NonNull
  public final FrameLayout headLayout;

  @NonNull
  public final WidthDensityImageView headPortraitText;

  @NonNull
  public final ImageView imageSilentMark;

  /**
   * This is the same object as rootView: bind casts the root instead of looking up an id.
   */
  @NonNull
  public final SwipeMenuView svTop;

  @NonNull
  public final TextView textChatName;

  @NonNull
  public final TextView textDelete;

  @NonNull
  public final TextView textEditor;

  @NonNull
  public final WidthDensityTextView textLastMsg;

  @NonNull
  public final TextView textLastMsgTime;

  @NonNull
  public final MsgCounter textMsgCount;

  @NonNull
  public final MsgCounter textMsgService;

  @NonNull
  public final DrawableStateTextView textShields;

  private ItemGroupSendChatListBinding(@NonNull SwipeMenuView rootView,
      @NonNull ImageView checkImg, @NonNull TextView groupChatTag,
      @NonNull LinearLayout groupHeadPortraitLayout, @NonNull FrameLayout headLayout,
      @NonNull WidthDensityImageView headPortraitText, @NonNull ImageView imageSilentMark,
      @NonNull SwipeMenuView svTop, @NonNull TextView textChatName, @NonNull TextView textDelete,
      @NonNull TextView textEditor, @NonNull WidthDensityTextView textLastMsg,
      @NonNull TextView textLastMsgTime, @NonNull MsgCounter textMsgCount,
      @NonNull MsgCounter textMsgService, @NonNull DrawableStateTextView textShields) {
    this.rootView = rootView;
    this.checkImg = checkImg;
    this.groupChatTag = groupChatTag;
    this.groupHeadPortraitLayout = groupHeadPortraitLayout;
    this.headLayout = headLayout;
    this.headPortraitText = headPortraitText;
    this.imageSilentMark = imageSilentMark;
    this.svTop = svTop;
    this.textChatName = textChatName;
    this.textDelete = textDelete;
    this.textEditor = textEditor;
    this.textLastMsg = textLastMsg;
    this.textLastMsgTime = textLastMsgTime;
    this.textMsgCount = textMsgCount;
    this.textMsgService = textMsgService;
    this.textShields = textShields;
  }

  @Override
  @NonNull
  public SwipeMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupSendChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupSendChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the SwipeMenuView root that bind needs.
    // parent, when given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.item_group_send_chat_list, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id throws even though the root is already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemGroupSendChatListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups follow field order and the first null ends the block. For example, with
      // head_layout and text_shields both absent, only head_layout is reported.
      id = R.id.check_img;
      ImageView checkImg = rootView.findViewById(R.id.check_img);
      if (checkImg == null) {
        break missingId;
      }

      id = R.id.group_chat_tag;
      TextView groupChatTag = rootView.findViewById(R.id.group_chat_tag);
      if (groupChatTag == null) {
        break missingId;
      }

      id = R.id.group_head_portrait_layout;
      LinearLayout groupHeadPortraitLayout = rootView.findViewById(R.id.group_head_portrait_layout);
      if (groupHeadPortraitLayout == null) {
        break missingId;
      }

      id = R.id.head_layout;
      FrameLayout headLayout = rootView.findViewById(R.id.head_layout);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.head_portrait_text;
      WidthDensityImageView headPortraitText = rootView.findViewById(R.id.head_portrait_text);
      if (headPortraitText == null) {
        break missingId;
      }

      id = R.id.image_silent_mark;
      ImageView imageSilentMark = rootView.findViewById(R.id.image_silent_mark);
      if (imageSilentMark == null) {
        break missingId;
      }

      // svTop sits in field order but has no id, so it can never reach the missing-view branch. A
      // root of another class throws ClassCastException here, and only after the six lookups above
      // have passed.
      SwipeMenuView svTop = (SwipeMenuView) rootView;

      id = R.id.text_chat_name;
      TextView textChatName = rootView.findViewById(R.id.text_chat_name);
      if (textChatName == null) {
        break missingId;
      }

      id = R.id.text_delete;
      TextView textDelete = rootView.findViewById(R.id.text_delete);
      if (textDelete == null) {
        break missingId;
      }

      id = R.id.text_editor;
      TextView textEditor = rootView.findViewById(R.id.text_editor);
      if (textEditor == null) {
        break missingId;
      }

      id = R.id.text_last_msg;
      WidthDensityTextView textLastMsg = rootView.findViewById(R.id.text_last_msg);
      if (textLastMsg == null) {
        break missingId;
      }

      id = R.id.text_last_msg_time;
      TextView textLastMsgTime = rootView.findViewById(R.id.text_last_msg_time);
      if (textLastMsgTime == null) {
        break missingId;
      }

      id = R.id.text_msg_count;
      // The generic findViewById result is cast to MsgCounter at this assignment. A view of a
      // different class with this id throws ClassCastException instead of the missing-id error.
      MsgCounter textMsgCount = rootView.findViewById(R.id.text_msg_count);
      if (textMsgCount == null) {
        break missingId;
      }

      id = R.id.text_msg_service;
      MsgCounter textMsgService = rootView.findViewById(R.id.text_msg_service);
      if (textMsgService == null) {
        break missingId;
      }

      id = R.id.text_shields;
      DrawableStateTextView textShields = rootView.findViewById(R.id.text_shields);
      if (textShields == null) {
        break missingId;
      }

      // The root is cast again for both the rootView and svTop arguments, so the two fields hold
      // the same view.
      return new ItemGroupSendChatListBinding((SwipeMenuView) rootView, checkImg, groupChatTag,
          groupHeadPortraitLayout, headLayout, headPortraitText, imageSilentMark,
          (SwipeMenuView) rootView, textChatName, textDelete, textEditor, textLastMsg,
          textLastMsgTime, textMsgCount, textMsgService, textShields);
    }
    // id holds the failed lookup's id; getResourceName makes it readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
