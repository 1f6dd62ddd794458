/*
 * Binds the item_chat_course_msg_others layout, a LinearLayout root with fifteen required child
 * views. One of them, ll_contact_info, is wrapped in its own IncludeMsgContactInfoBinding instead
 * of being stored as a view. inflate builds the tree and hands it to bind, which resolves each id
 * in constructor order. bind builds the nested binding as soon as its container is found and
 * constructs this binding only after every lookup succeeds. A missing id makes bind throw
 * NullPointerException naming the first id that could not be found.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public final class ItemChatCourseMsgOthersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final WidthDensityTextView courseDate;

  @NonNull
  public final WidthDensityTextView courseDuration;

  @NonNull
  public final View divider;

  /**
   * Holds a nested binding object, not a View; views inside the contact-info block are reached
   * through it.
   */
  @NonNull
  public final IncludeMsgContactInfoBinding llContactInfo;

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

  /**
   * A RelativeLayout looked up under the id triangleView; a view of another class under that id
   * throws ClassCastException in bind.
   */
  @NonNull
  public final RelativeLayout triangleView;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; bind supplies every argument after its null check, including the nested binding built
   * from ll_contact_info.
   */
  private ItemChatCourseMsgOthersBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait, @NonNull WidthDensityTextView courseDate,
      @NonNull WidthDensityTextView courseDuration, @NonNull View divider,
      @NonNull IncludeMsgContactInfoBinding llContactInfo, @NonNull ImageView msgSendFailed,
      @NonNull ProcessView msgSendProcess, @NonNull LinearLayout msgViewContent,
      @NonNull CircleDownLoadView playCourseDownloadView,
      @NonNull CircleDownLoadView playCourseDownloadingPic,
      @NonNull InterceptorRelativeLayout relMain,
      @NonNull WidthDensityTextView textCourseSubtitle,
      @NonNull WidthDensityTextView textCourseTitle, @NonNull RelativeLayout triangleView,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.contactHeadPortrait = contactHeadPortrait;
    this.courseDate = courseDate;
    this.courseDuration = courseDuration;
    this.divider = divider;
    this.llContactInfo = llContactInfo;
    this.msgSendFailed = msgSendFailed;
    this.msgSendProcess = msgSendProcess;
    this.msgViewContent = msgViewContent;
    this.playCourseDownloadView = playCourseDownloadView;
    this.playCourseDownloadingPic = playCourseDownloadingPic;
    this.relMain = relMain;
    this.textCourseSubtitle = textCourseSubtitle;
    this.textCourseTitle = textCourseTitle;
    this.triangleView = triangleView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatCourseMsgOthersBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result: no parent is given, so the caller must add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatCourseMsgOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs layout params here; the addView below attaches it, and true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_chat_course_msg_others, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatCourseMsgOthersBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so a break reports the failing one; if divider is missing,
    // the lookups of ll_contact_info and everything after it never run.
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
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_contact_info;
      // Looked up as a plain View so the included block's own root type is not constrained here.
      View llContactInfo = rootView.findViewById(id);
      if (llContactInfo == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a real view. Anything
      // it throws propagates out of this method before msg_send_failed and the later ids are
      // checked.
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

      id = R.id.triangleView;
      // The id is written in camelCase, unlike the others, and must match the layout exactly as it
      // stands.
      RelativeLayout triangleView = rootView.findViewById(id);
      if (triangleView == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after all
      // lookups have succeeded.
      return new ItemChatCourseMsgOthersBinding((LinearLayout) rootView, contactHeadPortrait,
          courseDate, courseDuration, divider, binding_llContactInfo, msgSendFailed,
          msgSendProcess, msgViewContent, playCourseDownloadView, playCourseDownloadingPic,
          relMain, textCourseSubtitle, textCourseTitle, triangleView, txtTitle);
    }
    // Turns the failing id into its package:type/name text; the message is the fixed prefix joined
    // to that name with concat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
