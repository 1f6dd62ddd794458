/*
 * Gives typed access to the views of the item_chat_res_from_other layout, including the
 * contact-info include, which is wrapped in its own IncludeMsgContactInfoBinding. Either inflate
 * call produces the item root and passes it to bind. bind looks up six required children in order
 * and builds the binding only when all are present. Otherwise it throws a NullPointerException
 * whose message names the resource id that was not found.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ItemChatResFromOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  /**
   * Child binding for the include found under ll_contact_info, created inside bind rather than
   * looked up as a widget.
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

  /**
   * Private; only bind creates instances, and only after every lookup succeeded.
   */
  private ItemChatResFromOtherBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait,
      @NonNull IncludeMsgContactInfoBinding llContactInfo, @NonNull ImageView msgSendFailed,
      @NonNull ProcessView msgSendProcess, @NonNull InterceptorRelativeLayout relMain,
      @NonNull ConstraintLayout viewContent) {
    this.rootView = rootView;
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
  public static ItemChatResFromOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, leaving the returned item detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatResFromOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the item root; when attachToParent is
    // true it is added afterwards, so parent must not be null then.
    View root = inflater.inflate(R.layout.item_chat_res_from_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatResFromOtherBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the error path can report exactly which view was
    // absent.
    int id;
    // A break from any check lands after this block at the throw; only a full pass reaches the
    // return.
    missingId: {
      id = R.id.contact_head_portrait;
      WidthDensityImageView contactHeadPortrait = rootView.findViewById(R.id.contact_head_portrait);
      if (contactHeadPortrait == null) {
        break missingId;
      }

      id = R.id.ll_contact_info;
      View llContactInfo = rootView.findViewById(R.id.ll_contact_info);
      if (llContactInfo == null) {
        break missingId;
      }
      // Built only after the include's root passed its null check, so bind here always receives a
      // view.
      IncludeMsgContactInfoBinding binding_llContactInfo = IncludeMsgContactInfoBinding.bind(llContactInfo);

      id = R.id.msg_send_failed;
      ImageView msgSendFailed = rootView.findViewById(R.id.msg_send_failed);
      if (msgSendFailed == null) {
        break missingId;
      }

      id = R.id.msg_send_process;
      ProcessView msgSendProcess = rootView.findViewById(R.id.msg_send_process);
      if (msgSendProcess == null) {
        break missingId;
      }

      id = R.id.rel_main;
      InterceptorRelativeLayout relMain = rootView.findViewById(R.id.rel_main);
      if (relMain == null) {
        break missingId;
      }

      id = R.id.view_content;
      ConstraintLayout viewContent = rootView.findViewById(R.id.view_content);
      if (viewContent == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayout; a different root element fails this cast
      // with ClassCastException.
      return new ItemChatResFromOtherBinding((LinearLayout) rootView, contactHeadPortrait,
          binding_llContactInfo, msgSendFailed, msgSendProcess, relMain, viewContent);
    }
    // Resolves the recorded id to its full name, e.g. a missing rel_main gives a message ending in
    // id/rel_main.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
