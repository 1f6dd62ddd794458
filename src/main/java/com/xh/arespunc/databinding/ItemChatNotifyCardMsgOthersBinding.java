/*
 * Gives typed access to the views of the item_chat_notify_card_msg_others layout, whose root must
 * be a LinearLayout. Both inflate overloads end in bind, which looks up fourteen IDs in a fixed
 * order and throws at the first one missing; otherwise it passes the results to the private
 * constructor. The view at ll_contact_info is wrapped in IncludeMsgContactInfoBinding, so its
 * children are reached through that nested binding rather than through fields here. Compared with
 * ItemChatNotifyCardMsgFromMeBinding, this layout adds ll_contact_info and triangleView, and the
 * other IDs are the same.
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

public final class ItemChatNotifyCardMsgOthersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final WidthDensityTextView courseDuration;

  @NonNull
  public final View divider;

  /**
   * Binding of an included layout rather than a view, built in bind from the view found under ID
   * ll_contact_info.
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

  @NonNull
  public final RelativeLayout triangleView;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; callers get instances only from bind, after every argument has been found and
   * null-checked.
   */
  private ItemChatNotifyCardMsgOthersBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait,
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
  public static ItemChatNotifyCardMsgOthersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and the layout_ attributes on the XML
    // root are not applied; the caller attaches getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatNotifyCardMsgOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply the root's
    // LayoutParams. It also keeps root as the layout itself, so bind searches the right tree.
    View root = inflater.inflate(R.layout.item_chat_notify_card_msg_others, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatNotifyCardMsgOthersBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    // A break from anywhere inside this block skips the return and falls to the exception after
    // it.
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

      id = R.id.ll_contact_info;
      // Found as a plain View first, so a missing include is reported like any other missing ID;
      // only a view that exists is handed to the included layout's own bind.
      View llContactInfo = rootView.findViewById(id);
      if (llContactInfo == null) {
        break missingId;
      }
      // The nested binding is created in the middle of the sequence, before the remaining lookups
      // run; if a later view is missing, it is discarded along with the exception.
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
      RelativeLayout triangleView = rootView.findViewById(id);
      if (triangleView == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Example of the root check: a root that is, say, a FrameLayout passes all fourteen lookups
      // yet fails at this cast with a ClassCastException.
      return new ItemChatNotifyCardMsgOthersBinding((LinearLayout) rootView, contactHeadPortrait,
          courseDuration, divider, binding_llContactInfo, msgSendFailed, msgSendProcess,
          msgViewContent, playCourseDownloadView, playCourseDownloadingPic, relMain,
          textCourseSubtitle, textCourseTitle, triangleView, txtTitle);
    }
    // id still holds the last ID tried. For example, a missing triangleView leaves id as
    // R.id.triangleView, the message names that ID, and txt_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
