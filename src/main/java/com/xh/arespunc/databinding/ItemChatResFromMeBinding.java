/*
 * Gives typed access to the five required views of the item_chat_res_from_me layout, all plain
 * widgets with no included sub-binding. inflate builds the tree and hands its root to bind, which
 * looks up each id in order and constructs the binding only once all of them are found. If any
 * lookup fails, bind throws a NullPointerException naming the resource that could not be found.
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

public final class ItemChatResFromMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final ImageView msgSendFailed;

  @NonNull
  public final ProcessView msgSendProcess;

  @NonNull
  public final InterceptorRelativeLayout relMain;

  @NonNull
  public final ConstraintLayout viewContent;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private ItemChatResFromMeBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait, @NonNull ImageView msgSendFailed,
      @NonNull ProcessView msgSendProcess, @NonNull InterceptorRelativeLayout relMain,
      @NonNull ConstraintLayout viewContent) {
    this.rootView = rootView;
    this.contactHeadPortrait = contactHeadPortrait;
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
  public static ItemChatResFromMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the item is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatResFromMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the item root comes back; attaching is done below, and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_res_from_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatResFromMeBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that a break leaves the id of the view that was not found.
    int id;
    // Leaving this block by break means a view was missing; the only normal exit is the return.
    missingId: {
      id = R.id.contact_head_portrait;
      WidthDensityImageView contactHeadPortrait = rootView.findViewById(R.id.contact_head_portrait);
      if (contactHeadPortrait == null) {
        break missingId;
      }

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

      // Casting to LinearLayout requires the layout's root element to be a LinearLayout, otherwise
      // a ClassCastException is raised here.
      return new ItemChatResFromMeBinding((LinearLayout) rootView, contactHeadPortrait,
          msgSendFailed, msgSendProcess, relMain, viewContent);
    }
    // For example, a missing msg_send_process ends the message with id/msg_send_process, prefixed
    // by its package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
