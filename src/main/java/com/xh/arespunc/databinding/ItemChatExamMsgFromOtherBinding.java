/*
 * Wraps the view tree of R.layout.item_chat_exam_msg_from_other so callers use typed fields rather
 * than lookups. The inflate overloads build the tree and defer to bind, which resolves each
 * required view by id in a fixed order and passes them to the private constructor. Unlike a plain
 * view field, the section found under ll_contact_info is turned into its own
 * IncludeMsgContactInfoBinding, and this object stores that wrapper. A missing id stops bind at
 * the first failure and throws, so a returned object always has every field set.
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

public final class ItemChatExamMsgFromOtherBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, whose LinearLayout return type spares callers a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final View divider;

  @NonNull
  public final WidthDensityTextView homeWorkCreator;

  /**
   * Holds the wrapper built for the included section instead of the raw view, so its children are
   * reached through that object.
   */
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
  public final WidthDensityTextView textExamTitle;

  @NonNull
  public final WidthDensityTextView tvExamDate;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final LinearLayout viewContent;

  /**
   * Called only from bind after all lookups have succeeded, so each non-null annotation is met by
   * construction.
   */
  private ItemChatExamMsgFromOtherBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait, @NonNull View divider,
      @NonNull WidthDensityTextView homeWorkCreator,
      @NonNull IncludeMsgContactInfoBinding llContactInfo, @NonNull ImageView msgSendFailed,
      @NonNull ProcessView msgSendProcess, @NonNull CircleDownLoadView playCourseDownloadView,
      @NonNull InterceptorRelativeLayout relMain, @NonNull WidthDensityTextView textExamTitle,
      @NonNull WidthDensityTextView tvExamDate, @NonNull TextView txtTitle,
      @NonNull LinearLayout viewContent) {
    this.rootView = rootView;
    this.contactHeadPortrait = contactHeadPortrait;
    this.divider = divider;
    this.homeWorkCreator = homeWorkCreator;
    this.llContactInfo = llContactInfo;
    this.msgSendFailed = msgSendFailed;
    this.msgSendProcess = msgSendProcess;
    this.playCourseDownloadView = playCourseDownloadView;
    this.relMain = relMain;
    this.textExamTitle = textExamTitle;
    this.tvExamDate = tvExamDate;
    this.txtTitle = txtTitle;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no LayoutParams from a container.
   */
  @NonNull
  public static ItemChatExamMsgFromOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatExamMsgFromOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater; the parent only shapes LayoutParams, and attaching
    // happens below.
    View root = inflater.inflate(R.layout.item_chat_exam_msg_from_other, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatExamMsgFromOtherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is written before each search, so when a break leaves this block it names the first
    // missing view in lookup order, and the views after it are not examined.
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

      id = R.id.home_work_creator;
      WidthDensityTextView homeWorkCreator = rootView.findViewById(id);
      if (homeWorkCreator == null) {
        break missingId;
      }

      id = R.id.ll_contact_info;
      // Looked up as a plain View because only its subtree matters; the typed wrapper is produced
      // on the next step.
      View llContactInfo = rootView.findViewById(id);
      if (llContactInfo == null) {
        break missingId;
      }
      // The nested wrapper is created before the remaining lookups, so if a later id is missing it
      // is dropped along with the thrown exception.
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

      id = R.id.text_exam_title;
      WidthDensityTextView textExamTitle = rootView.findViewById(id);
      if (textExamTitle == null) {
        break missingId;
      }

      id = R.id.tv_exam_date;
      WidthDensityTextView tvExamDate = rootView.findViewById(id);
      if (tvExamDate == null) {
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

      // Reached only after all twelve lookups succeed; the cast also requires the root itself to
      // be a LinearLayout, or a ClassCastException is thrown.
      return new ItemChatExamMsgFromOtherBinding((LinearLayout) rootView, contactHeadPortrait,
          divider, homeWorkCreator, binding_llContactInfo, msgSendFailed, msgSendProcess,
          playCourseDownloadView, relMain, textExamTitle, tvExamDate, txtTitle, viewContent);
    }
    // Resolves the stored numeric id to its package:id/name text so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps every public field of a returned binding usable
    // without checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
