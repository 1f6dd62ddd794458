/*
 * Gives typed access to the views of the item_chat_notify_card_msg_from_me layout, whose root must
 * be a LinearLayout. Both inflate overloads end in bind, which can also be called directly on a
 * root inflated elsewhere. bind looks up twelve child views by ID in a fixed order and throws with
 * the resource name of the first one that is missing. If all are found, it passes them to the
 * private constructor. An instance only holds these references, and getRoot returns the same root
 * that bind received.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.CircleDownLoadView;
import com.xh.common.widget.InterceptorRelativeLayout;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.WidthDensityImageView;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemChatNotifyCardMsgFromMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final WidthDensityTextView courseDuration;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView msgSendFailed;

  @NonNull
  public final ProcessView msgSendProcess;

  @NonNull
  public final LinearLayout msgViewContent;

  @NonNull
  public final CircleDownLoadView playCourseDownloadView;

  @NonNull
  public final CircleDownLoadView playCourseDownloadingPic;

  @NonNull
  public final InterceptorRelativeLayout relMain;

  @NonNull
  public final WidthDensityTextView textCourseSubtitle;

  @NonNull
  public final WidthDensityTextView textCourseTitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind, which has already null-checked every view passed
   * here.
   */
  private ItemChatNotifyCardMsgFromMeBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait,
      @NonNull WidthDensityTextView courseDuration, @NonNull View divider,
      @NonNull ImageView msgSendFailed, @NonNull ProcessView msgSendProcess,
      @NonNull LinearLayout msgViewContent,
      @NonNull CircleDownLoadView playCourseDownloadView,
      @NonNull CircleDownLoadView playCourseDownloadingPic,
      @NonNull InterceptorRelativeLayout relMain,
      @NonNull WidthDensityTextView textCourseSubtitle,
      @NonNull WidthDensityTextView textCourseTitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.contactHeadPortrait = contactHeadPortrait;
    this.courseDuration = courseDuration;
    this.divider = divider;
    this.msgSendFailed = msgSendFailed;
    this.msgSendProcess = msgSendProcess;
    this.msgViewContent = msgViewContent;
    this.playCourseDownloadView = playCourseDownloadView;
    this.playCourseDownloadingPic = playCourseDownloadingPic;
    this.relMain = relMain;
    this.textCourseSubtitle = textCourseSubtitle;
    this.textCourseTitle = textCourseTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatNotifyCardMsgFromMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and gets no layout params from a
    // container; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatNotifyCardMsgFromMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent still supplies the root's
    // LayoutParams, and attaching happens separately below. This way bind always gets the layout's
    // own root, not the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.item_chat_notify_card_msg_from_me, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatNotifyCardMsgFromMeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    // Each successful lookup falls through to the return at the end of this block. A break skips
    // that return and reaches the exception below, with id still naming the view that was not
    // found.
    missingId: {
      id = R.id.contact_head_portrait;
      WidthDensityImageView contactHeadPortrait = rootView.findViewById(id);
      if (contactHeadPortrait == null) {
        break missingId;
      }

      id = R.id.course_duration;
      WidthDensityTextView courseDuration = rootView.findViewById(id);
      if (courseDuration == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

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

      id = R.id.msg_view_content;
      LinearLayout msgViewContent = rootView.findViewById(id);
      if (msgViewContent == null) {
        break missingId;
      }

      id = R.id.play_course_download_view;
      CircleDownLoadView playCourseDownloadView = rootView.findViewById(id);
      if (playCourseDownloadView == null) {
        break missingId;
      }

      id = R.id.play_course_downloading_pic;
      CircleDownLoadView playCourseDownloadingPic = rootView.findViewById(id);
      if (playCourseDownloadingPic == null) {
        break missingId;
      }

      id = R.id.rel_main;
      InterceptorRelativeLayout relMain = rootView.findViewById(id);
      if (relMain == null) {
        break missingId;
      }

      id = R.id.text_course_subtitle;
      WidthDensityTextView textCourseSubtitle = rootView.findViewById(id);
      if (textCourseSubtitle == null) {
        break missingId;
      }

      id = R.id.text_course_title;
      WidthDensityTextView textCourseTitle = rootView.findViewById(id);
      if (textCourseTitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with a ClassCastException even after every lookup succeeds.
      return new ItemChatNotifyCardMsgFromMeBinding((LinearLayout) rootView, contactHeadPortrait,
          courseDuration, divider, msgSendFailed, msgSendProcess, msgViewContent,
          playCourseDownloadView, playCourseDownloadingPic, relMain, textCourseSubtitle,
          textCourseTitle, txtTitle);
    }
    // Example: if msg_send_failed is absent, three lookups succeed and the fourth breaks with id
    // equal to R.id.msg_send_failed. The message ends with that ID's full name in
    // package:type/entry form, and later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
