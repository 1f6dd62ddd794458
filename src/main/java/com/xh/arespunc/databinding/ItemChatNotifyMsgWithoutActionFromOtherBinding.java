/*
 * Wraps one inflated chat-item layout so callers reach its required child views through typed
 * final fields. Both inflate overloads lead into bind, which looks up every required id in a fixed
 * order and reads the nested contact-info block through its own binding. Only then does bind call
 * the private constructor, so a binding exists only when every view was found; otherwise bind
 * throws and returns nothing.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.InterceptorRelativeLayout;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.WidthDensityImageView;

public final class ItemChatNotifyMsgWithoutActionFromOtherBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomMsgAppTip;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  /**
   * A nested binding rather than a raw view, so the included block's children are reached through
   * it.
   */
  @NonNull
  public final IncludeMsgContactInfoBinding llContactInfo;

  @NonNull
  public final ImageView msgSendFailed;

  @NonNull
  public final ProcessView msgSendProcess;

  @NonNull
  public final InterceptorRelativeLayout relMain;

  @NonNull
  public final ConstraintLayout viewContent;

  private ItemChatNotifyMsgWithoutActionFromOtherBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bottomMsgAppTip, @NonNull WidthDensityImageView contactHeadPortrait,
      @NonNull IncludeMsgContactInfoBinding llContactInfo, @NonNull ImageView msgSendFailed,
      @NonNull ProcessView msgSendProcess, @NonNull InterceptorRelativeLayout relMain,
      @NonNull ConstraintLayout viewContent) {
    this.rootView = rootView;
    this.bottomMsgAppTip = bottomMsgAppTip;
    this.contactHeadPortrait = contactHeadPortrait;
    this.llContactInfo = llContactInfo;
    this.msgSendFailed = msgSendFailed;
    this.msgSendProcess = msgSendProcess;
    this.relMain = relMain;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatNotifyMsgWithoutActionFromOtherBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root keeps only
    // what the layout declares and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatNotifyMsgWithoutActionFromOtherBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater size layout params for that parent while
    // attaching later; attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_notify_msg_without_action_from_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatNotifyMsgWithoutActionFromOtherBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The id is stored before each lookup, so a break leaves the missing view's id in place; e.g.
    // if bottom_msg_app_tip is found but contact_head_portrait is not, id still holds
    // R.id.contact_head_portrait.
    missingId: {
      id = R.id.bottom_msg_app_tip;
      FrameLayout bottomMsgAppTip = rootView.findViewById(id);
      if (bottomMsgAppTip == null) {
        break missingId;
      }

      id = R.id.contact_head_portrait;
      WidthDensityImageView contactHeadPortrait = rootView.findViewById(id);
      if (contactHeadPortrait == null) {
        break missingId;
      }

      id = R.id.ll_contact_info;
      View llContactInfo = rootView.findViewById(id);
      if (llContactInfo == null) {
        break missingId;
      }
      // Runs only once the include root exists; any failure inside the nested bind propagates out
      // of this method.
      IncludeMsgContactInfoBinding binding_llContactInfo = IncludeMsgContactInfoBinding.bind(llContactInfo);

      id = R.id.msg_send_failed;
      ImageView msgSendFailed = rootView.findViewById(id);
      if (msgSendFailed == null) {
        break missingId;
      }

      id = R.id.msg_send_process;
      ProcessView msgSendProcess = rootView.findViewById(id);
      if (msgSendProcess == null) {
        break missingId;
      }

      id = R.id.rel_main;
      InterceptorRelativeLayout relMain = rootView.findViewById(id);
      if (relMain == null) {
        break missingId;
      }

      id = R.id.view_content;
      ConstraintLayout viewContent = rootView.findViewById(id);
      if (viewContent == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; another root type throws
      // ClassCastException even when all children were found.
      return new ItemChatNotifyMsgWithoutActionFromOtherBinding((LinearLayout) rootView,
          bottomMsgAppTip, contactHeadPortrait, binding_llContactInfo, msgSendFailed,
          msgSendProcess, relMain, viewContent);
    }
    // Reached only through a break; getResourceName turns the int id into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
