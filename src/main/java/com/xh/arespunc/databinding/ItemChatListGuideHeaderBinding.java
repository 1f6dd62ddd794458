/*
 * Binds the item_chat_list_guide_header layout, whose root is a RelativeLayout, to six typed view
 * fields. The inflate methods create the tree and call bind. bind looks up each required id in
 * order and returns an instance only when all six are present, otherwise it throws with the
 * missing id's name. Five of the ids come from this module's R class, and tv_content comes from
 * the com.xh.player R class.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class ItemChatListGuideHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clGuideMain;

  @NonNull
  public final FrameLayout flIcon;

  @NonNull
  public final ImageView imgGuideRedPointer;

  @NonNull
  public final TextView textLastMsgTime;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvContent;

  private ItemChatListGuideHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clGuideMain, @NonNull FrameLayout flIcon,
      @NonNull ImageView imgGuideRedPointer, @NonNull TextView textLastMsgTime,
      @NonNull TextView tvChat, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.clGuideMain = clGuideMain;
    this.flIcon = flIcon;
    this.imgGuideRedPointer = imgGuideRedPointer;
    this.textLastMsgTime = textLastMsgTime;
    this.tvChat = tvChat;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatListGuideHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned root has no parent layout
    // params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatListGuideHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here. Attachment is done afterwards by
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_list_guide_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatListGuideHeaderBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // The first missing view breaks out of this block with id naming it. For example, if
    // img_guide_red_pointer is absent, id stays R.id.img_guide_red_pointer and the last three
    // lookups are skipped.
    missingId: {
      id = R.id.cl_guide_main;
      ConstraintLayout clGuideMain = rootView.findViewById(id);
      if (clGuideMain == null) {
        break missingId;
      }

      id = R.id.fl_icon;
      FrameLayout flIcon = rootView.findViewById(id);
      if (flIcon == null) {
        break missingId;
      }

      id = R.id.img_guide_red_pointer;
      ImageView imgGuideRedPointer = rootView.findViewById(id);
      if (imgGuideRedPointer == null) {
        break missingId;
      }

      // The same resource id name, text_last_msg_time, is also looked up by the chat list row
      // binding. Each binding searches only its own tree, so the shared name does not clash.
      id = R.id.text_last_msg_time;
      TextView textLastMsgTime = rootView.findViewById(id);
      if (textLastMsgTime == null) {
        break missingId;
      }

      id = R.id.tv_chat;
      TextView tvChat = rootView.findViewById(id);
      if (tvChat == null) {
        break missingId;
      }

      // The id is taken from the com.xh.player R class. findViewById still searches this tree, so
      // the layout must contain a view carrying that id.
      id = com.xh.player.R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded, so every field in the new binding is
      // non-null.
      return new ItemChatListGuideHeaderBinding((RelativeLayout) rootView, clGuideMain, flIcon,
          imgGuideRedPointer, textLastMsgTime, tvChat, tvContent);
    }
    // getResourceName works for the com.xh.player id as well, so the error message names it like
    // any other missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
