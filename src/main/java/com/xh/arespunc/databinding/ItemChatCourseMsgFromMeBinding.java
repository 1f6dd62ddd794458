/*
 * Binds the item_chat_course_msg_from_me layout: a LinearLayout root and thirteen required child
 * views. These are widget types from com.xh.common.widget, standard ImageView, LinearLayout and
 * TextView, and one plain View. inflate produces the view tree and passes it to bind, which finds
 * each child by id in constructor order. bind builds the binding once all thirteen are present and
 * otherwise throws NullPointerException for the first missing id. The public final fields give
 * callers direct access to each view, and getRoot returns the root.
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

public final class ItemChatCourseMsgFromMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final WidthDensityTextView courseDate;

  @NonNull
  public final WidthDensityTextView courseDuration;

  /**
   * Typed as plain View, so any view class carrying the divider id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView msgSendFailed;

  @NonNull
  public final ProcessView msgSendProcess;

  @NonNull
  public final LinearLayout msgViewContent;

  /**
   * This field and the next share a class, so only the id decides which view lands in which field.
   */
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
   * Private; bind is the only caller and supplies all fourteen views already null-checked.
   */
  private ItemChatCourseMsgFromMeBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait, @NonNull WidthDensityTextView courseDate,
      @NonNull WidthDensityTextView courseDuration, @NonNull View divider,
      @NonNull ImageView msgSendFailed, @NonNull ProcessView msgSendProcess,
      @NonNull LinearLayout msgViewContent, @NonNull CircleDownLoadView playCourseDownloadView,
      @NonNull CircleDownLoadView playCourseDownloadingPic,
      @NonNull InterceptorRelativeLayout relMain,
      @NonNull WidthDensityTextView textCourseSubtitle,
      @NonNull WidthDensityTextView textCourseTitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.contactHeadPortrait = contactHeadPortrait;
    this.courseDate = courseDate;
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
  public static ItemChatCourseMsgFromMeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatCourseMsgFromMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent shape the layout params without adding the
    // view; the manual addView below does the attaching, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_course_msg_from_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatCourseMsgFromMeBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment runs before its lookup, so the id left after a break is the one that
    // failed. With contact_head_portrait and course_date present but course_duration absent, the
    // exception names course_duration.
    missingId: {
      id = R.id.contact_head_portrait;
      WidthDensityImageView contactHeadPortrait = rootView.findViewById(id);
      if (contactHeadPortrait == null) {
        break missingId;
      }

      id = R.id.course_date;
      WidthDensityTextView courseDate = rootView.findViewById(id);
      if (courseDate == null) {
        break missingId;
      }

      id = R.id.course_duration;
      WidthDensityTextView courseDuration = rootView.findViewById(id);
      if (courseDuration == null) {
        break missingId;
      }

      id = R.id.divider;
      // The View type used here performs no narrowing, so this lookup can only fail when the id is
      // absent.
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
      // playCourseDownloadView and playCourseDownloadingPic are both CircleDownLoadView, so
      // swapping their ids in the layout would pass every check here.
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

      // The cast throws ClassCastException if the inflated or supplied root is not a LinearLayout.
      return new ItemChatCourseMsgFromMeBinding((LinearLayout) rootView, contactHeadPortrait,
          courseDate, courseDuration, divider, msgSendFailed, msgSendProcess, msgViewContent,
          playCourseDownloadView, playCourseDownloadingPic, relMain, textCourseSubtitle,
          textCourseTitle, txtTitle);
    }
    // Reached only by a break, so id always holds a looked-up id; getResourceName throws
    // Resources.NotFoundException if these resources cannot resolve it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
