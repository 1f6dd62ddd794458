/*
 * Gives typed access to the views of the item_chat_home_work_msg_from_other layout, including a
 * nested binding for an included contact-info section. Inflating builds the tree and delegates to
 * bind. bind looks up each child by ID, wraps the included section's root in its own binding
 * before continuing, and then builds this object from the root cast to LinearLayout plus all the
 * results.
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

public final class ItemChatHomeWorkMsgFromOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final View divider;

  @NonNull
  public final WidthDensityTextView homeWorkCreateDate;

  @NonNull
  public final WidthDensityTextView homeWorkCreator;

  @NonNull
  public final IncludeMsgContactInfoBinding llContactInfo;

  @NonNull
  public final ImageView msgSendFailed;

  @NonNull
  public final ProcessView msgSendProcess;

  @NonNull
  public final CircleDownLoadView playCourseDownloadView;

  @NonNull
  public final InterceptorRelativeLayout relMain;

  @NonNull
  public final WidthDensityTextView textHomeWorkTitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final LinearLayout viewContent;

  /**
   * Called only from bind, once every lookup has returned non-null and the nested binding has been
   * built.
   */
  private ItemChatHomeWorkMsgFromOtherBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait, @NonNull View divider,
      @NonNull WidthDensityTextView homeWorkCreateDate,
      @NonNull WidthDensityTextView homeWorkCreator,
      @NonNull IncludeMsgContactInfoBinding llContactInfo, @NonNull ImageView msgSendFailed,
      @NonNull ProcessView msgSendProcess, @NonNull CircleDownLoadView playCourseDownloadView,
      @NonNull InterceptorRelativeLayout relMain, @NonNull WidthDensityTextView textHomeWorkTitle,
      @NonNull TextView txtTitle, @NonNull LinearLayout viewContent) {
    this.rootView = rootView;
    this.contactHeadPortrait = contactHeadPortrait;
    this.divider = divider;
    this.homeWorkCreateDate = homeWorkCreateDate;
    this.homeWorkCreator = homeWorkCreator;
    this.llContactInfo = llContactInfo;
    this.msgSendFailed = msgSendFailed;
    this.msgSendProcess = msgSendProcess;
    this.playCourseDownloadView = playCourseDownloadView;
    this.relMain = relMain;
    this.textHomeWorkTitle = textHomeWorkTitle;
    this.txtTitle = txtTitle;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root that bind received.
    return rootView;
  }

  @NonNull
  public static ItemChatHomeWorkMsgFromOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatHomeWorkMsgFromOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflater can create layout params, but attaching is done by the
    // addView below. attachToParent set to true with a null parent therefore throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.item_chat_home_work_msg_from_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatHomeWorkMsgFromOtherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is stored in id before its search, so leaving the block early keeps the failing ID
    // for the message after it. Lookups follow field order and stop at the first null.
    missingId: {
      id = R.id.contact_head_portrait;
      WidthDensityImageView contactHeadPortrait = rootView.findViewById(id);
      if (contactHeadPortrait == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.home_work_create_date;
      WidthDensityTextView homeWorkCreateDate = rootView.findViewById(id);
      if (homeWorkCreateDate == null) {
        break missingId;
      }

      id = R.id.home_work_creator;
      WidthDensityTextView homeWorkCreator = rootView.findViewById(id);
      if (homeWorkCreator == null) {
        break missingId;
      }

      id = R.id.ll_contact_info;
      // Found as a plain View because only its non-null presence is checked before it is wrapped
      // on the next step.
      View llContactInfo = rootView.findViewById(id);
      if (llContactInfo == null) {
        break missingId;
      }
      // Runs before the remaining lookups. Any exception thrown by this bind leaves the method at
      // once, without reaching the missing-ID message below.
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

      id = R.id.play_course_download_view;
      CircleDownLoadView playCourseDownloadView = rootView.findViewById(id);
      if (playCourseDownloadView == null) {
        break missingId;
      }

      id = R.id.rel_main;
      InterceptorRelativeLayout relMain = rootView.findViewById(id);
      if (relMain == null) {
        break missingId;
      }

      id = R.id.text_home_work_title;
      WidthDensityTextView textHomeWorkTitle = rootView.findViewById(id);
      if (textHomeWorkTitle == null) {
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

      // Reached only when all twelve lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ItemChatHomeWorkMsgFromOtherBinding((LinearLayout) rootView, contactHeadPortrait,
          divider, homeWorkCreateDate, homeWorkCreator, binding_llContactInfo, msgSendFailed,
          msgSendProcess, playCourseDownloadView, relMain, textHomeWorkTitle, txtTitle, viewContent);
    }
    // Builds the message from the full resource name of the single ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
