/*
 * Exposes the views of the item_chat_list row layout, whose root is a SwipeMenuView, as typed
 * final fields. The inflate methods create the tree and hand it to bind. bind resolves eighteen
 * child views by id in a fixed order and throws, naming the id, on the first one that is absent.
 * One field, svTop, is not looked up at all: it is the root itself, cast to SwipeMenuView. As a
 * result, svTop and getRoot return the same object, and the constructor receives that object
 * twice.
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

public final class ItemChatListBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuView rootView;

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

  @NonNull
  public final ImageView ivDisturbing;

  @NonNull
  public final ImageView ivSessionTopFlag;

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

  @NonNull
  public final TextView tvDisturbing;

  @NonNull
  public final TextView tvSingleContactInfo;

  @NonNull
  public final TextView tvSingleContactRemarkName;

  /**
   * Takes the root and svTop as separate parameters even though bind passes the same object for
   * both.
   */
  private ItemChatListBinding(@NonNull SwipeMenuView rootView, @NonNull TextView groupChatTag,
      @NonNull LinearLayout groupHeadPortraitLayout, @NonNull FrameLayout headLayout,
      @NonNull WidthDensityImageView headPortraitText, @NonNull ImageView imageSilentMark,
      @NonNull ImageView ivDisturbing, @NonNull ImageView ivSessionTopFlag,
      @NonNull SwipeMenuView svTop, @NonNull TextView textChatName, @NonNull TextView textDelete,
      @NonNull TextView textEditor, @NonNull WidthDensityTextView textLastMsg,
      @NonNull TextView textLastMsgTime, @NonNull MsgCounter textMsgCount,
      @NonNull MsgCounter textMsgService, @NonNull DrawableStateTextView textShields,
      @NonNull TextView tvDisturbing, @NonNull TextView tvSingleContactInfo,
      @NonNull TextView tvSingleContactRemarkName) {
    // Each field is assigned exactly once here, and the class exposes no setters, so the
    // references never change after binding.
    this.rootView = rootView;
    this.groupChatTag = groupChatTag;
    this.groupHeadPortraitLayout = groupHeadPortraitLayout;
    this.headLayout = headLayout;
    this.headPortraitText = headPortraitText;
    this.imageSilentMark = imageSilentMark;
    this.ivDisturbing = ivDisturbing;
    this.ivSessionTopFlag = ivSessionTopFlag;
    this.svTop = svTop;
    this.textChatName = textChatName;
    this.textDelete = textDelete;
    this.textEditor = textEditor;
    this.textLastMsg = textLastMsg;
    this.textLastMsgTime = textLastMsgTime;
    this.textMsgCount = textMsgCount;
    this.textMsgService = textMsgService;
    this.textShields = textShields;
    this.tvDisturbing = tvDisturbing;
    this.tvSingleContactInfo = tvSingleContactInfo;
    this.tvSingleContactRemarkName = tvSingleContactRemarkName;
  }

  @Override
  @NonNull
  public SwipeMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the row is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to build layout params. Attachment is left to addView
    // below, and when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.item_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatListBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the failed view. Example:
    // if text_delete is missing, the first eight lookups succeed, id becomes R.id.text_delete, and
    // the remaining eight lookups never run.
    missingId: {
      id = R.id.group_chat_tag;
      TextView groupChatTag = rootView.findViewById(id);
      if (groupChatTag == null) {
        break missingId;
      }

      id = R.id.group_head_portrait_layout;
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
      WidthDensityImageView headPortraitText = rootView.findViewById(id);
      if (headPortraitText == null) {
        break missingId;
      }

      id = R.id.image_silent_mark;
      ImageView imageSilentMark = rootView.findViewById(id);
      if (imageSilentMark == null) {
        break missingId;
      }

      id = R.id.iv_disturbing;
      ImageView ivDisturbing = rootView.findViewById(id);
      if (ivDisturbing == null) {
        break missingId;
      }

      id = R.id.iv_session_top_flag;
      ImageView ivSessionTopFlag = rootView.findViewById(id);
      if (ivSessionTopFlag == null) {
        break missingId;
      }

      // No id is set and no lookup is done here; the root is simply cast. If the root is not a
      // SwipeMenuView, this throws ClassCastException, and the id-based error message below is
      // never reached.
      SwipeMenuView svTop = (SwipeMenuView) rootView;

      // The lookups resume after the svTop cast, so id again tracks the current view for the error
      // path.
      id = R.id.text_chat_name;
      TextView textChatName = rootView.findViewById(id);
      if (textChatName == null) {
        break missingId;
      }

      id = R.id.text_delete;
      TextView textDelete = rootView.findViewById(id);
      if (textDelete == null) {
        break missingId;
      }

      id = R.id.text_editor;
      TextView textEditor = rootView.findViewById(id);
      if (textEditor == null) {
        break missingId;
      }

      id = R.id.text_last_msg;
      WidthDensityTextView textLastMsg = rootView.findViewById(id);
      if (textLastMsg == null) {
        break missingId;
      }

      id = R.id.text_last_msg_time;
      TextView textLastMsgTime = rootView.findViewById(id);
      if (textLastMsgTime == null) {
        break missingId;
      }

      id = R.id.text_msg_count;
      MsgCounter textMsgCount = rootView.findViewById(id);
      if (textMsgCount == null) {
        break missingId;
      }

      id = R.id.text_msg_service;
      MsgCounter textMsgService = rootView.findViewById(id);
      if (textMsgService == null) {
        break missingId;
      }

      id = R.id.text_shields;
      DrawableStateTextView textShields = rootView.findViewById(id);
      if (textShields == null) {
        break missingId;
      }

      id = R.id.tv_disturbing;
      TextView tvDisturbing = rootView.findViewById(id);
      if (tvDisturbing == null) {
        break missingId;
      }

      id = R.id.tv_single_contact_info;
      TextView tvSingleContactInfo = rootView.findViewById(id);
      if (tvSingleContactInfo == null) {
        break missingId;
      }

      id = R.id.tv_single_contact_remark_name;
      TextView tvSingleContactRemarkName = rootView.findViewById(id);
      if (tvSingleContactRemarkName == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeeded. The root is cast a second time here and
      // passed alongside svTop, which holds the same object.
      return new ItemChatListBinding((SwipeMenuView) rootView, groupChatTag,
          groupHeadPortraitLayout, headLayout, headPortraitText, imageSilentMark, ivDisturbing,
          ivSessionTopFlag, svTop, textChatName, textDelete, textEditor, textLastMsg,
          textLastMsgTime, textMsgCount, textMsgService, textShields, tvDisturbing,
          tvSingleContactInfo, tvSingleContactRemarkName);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
