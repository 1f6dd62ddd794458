/*
 * Gives typed access to the eight required child views of one chat-item layout, including a title
 * text, a date text and a download indicator. inflate creates the tree and hands its root to bind.
 * bind looks up each id in a fixed order and builds the binding only once all eight are found.
 * When one is absent it throws, naming that view, so callers never get a binding with a null
 * field.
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

public final class ItemChatQuestionMsgFromMeBinding implements ViewBinding {
  /**
   * Private root exposed through getRoot; it is the same object bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final ImageView msgSendFailed;

  @NonNull
  public final ProcessView msgSendProcess;

  @NonNull
  public final CircleDownLoadView playCourseDownloadView;

  @NonNull
  public final WidthDensityTextView questionCreateDate;

  @NonNull
  public final InterceptorRelativeLayout relMain;

  @NonNull
  public final TextView txtTitle;

  /**
   * Declared as a LinearLayout, so the layout element with this id must be one.
   */
  @NonNull
  public final LinearLayout viewContent;

  private ItemChatQuestionMsgFromMeBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait, @NonNull ImageView msgSendFailed,
      @NonNull ProcessView msgSendProcess, @NonNull CircleDownLoadView playCourseDownloadView,
      @NonNull WidthDensityTextView questionCreateDate, @NonNull InterceptorRelativeLayout relMain,
      @NonNull TextView txtTitle, @NonNull LinearLayout viewContent) {
    this.rootView = rootView;
    this.contactHeadPortrait = contactHeadPortrait;
    this.msgSendFailed = msgSendFailed;
    this.msgSendProcess = msgSendProcess;
    this.playCourseDownloadView = playCourseDownloadView;
    this.questionCreateDate = questionCreateDate;
    this.relMain = relMain;
    this.txtTitle = txtTitle;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatQuestionMsgFromMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attachment, so the root carries only the layout's own params
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatQuestionMsgFromMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create matching layout params without attaching;
    // attachment follows only when attachToParent is true, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_question_msg_from_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatQuestionMsgFromMeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step assigns id before looking it up, so the first failed lookup leaves id pointing at
    // that view; e.g. if play_course_download_view is absent, the later date, title and content
    // lookups are skipped and id stays R.id.play_course_download_view.
    missingId: {
      id = R.id.contact_head_portrait;
      WidthDensityImageView contactHeadPortrait = rootView.findViewById(id);
      if (contactHeadPortrait == null) {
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

      id = R.id.play_course_download_view;
      CircleDownLoadView playCourseDownloadView = rootView.findViewById(id);
      if (playCourseDownloadView == null) {
        break missingId;
      }

      id = R.id.question_create_date;
      WidthDensityTextView questionCreateDate = rootView.findViewById(id);
      if (questionCreateDate == null) {
        break missingId;
      }

      id = R.id.rel_main;
      InterceptorRelativeLayout relMain = rootView.findViewById(id);
      if (relMain == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_content;
      LinearLayout viewContent = rootView.findViewById(id);
      if (viewContent == null) {
        break missingId;
      }

      // All eight lookups succeeded; the root itself must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new ItemChatQuestionMsgFromMeBinding((LinearLayout) rootView, contactHeadPortrait,
          msgSendFailed, msgSendProcess, playCourseDownloadView, questionCreateDate, relMain,
          txtTitle, viewContent);
    }
    // Only a break reaches here; getResourceName converts the numeric id into its resource name
    // for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
