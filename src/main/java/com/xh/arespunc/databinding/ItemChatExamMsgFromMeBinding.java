/*
 * Wraps the view tree of R.layout.item_chat_exam_msg_from_me so callers reach its views through
 * typed fields instead of repeated lookups. Both inflate overloads build the tree and pass it to
 * bind. bind resolves eleven child views by id and gives them, with the root, to the private
 * constructor. The object holds only final references, fixed at bind time. bind can also be called
 * on its own for a tree that was inflated elsewhere, as long as that tree carries every required
 * id.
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

public final class ItemChatExamMsgFromMeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to LinearLayout, so
   * callers get the container without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final View divider;

  @NonNull
  public final WidthDensityTextView homeWorkCreator;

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
   * Reachable only through bind, which has already checked that every argument was found; the
   * constructor itself performs no checks.
   */
  private ItemChatExamMsgFromMeBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait, @NonNull View divider,
      @NonNull WidthDensityTextView homeWorkCreator, @NonNull ImageView msgSendFailed,
      @NonNull ProcessView msgSendProcess, @NonNull CircleDownLoadView playCourseDownloadView,
      @NonNull InterceptorRelativeLayout relMain, @NonNull WidthDensityTextView textExamTitle,
      @NonNull WidthDensityTextView tvExamDate, @NonNull TextView txtTitle,
      @NonNull LinearLayout viewContent) {
    this.rootView = rootView;
    this.contactHeadPortrait = contactHeadPortrait;
    this.divider = divider;
    this.homeWorkCreator = homeWorkCreator;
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
   * Inflates a detached row by passing a null parent, so the layout root's layout_ attributes
   * produce no LayoutParams until the view is added to some container.
   */
  @NonNull
  public static ItemChatExamMsgFromMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatExamMsgFromMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater but attach is always false here, so LayoutParams match
    // the parent type while attaching is decided separately below.
    View root = inflater.inflate(R.layout.item_chat_exam_msg_from_me, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatExamMsgFromMeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup stores its id in id before searching, so a break leaves id naming exactly the
    // first missing view and later ids are never checked; if both divider and tv_exam_date are
    // absent, only divider is reported.
    missingId: {
      id = R.id.contact_head_portrait;
      // findViewById searches rootView itself and all its descendants, and the assignment to a
      // typed local casts the result, so a view with this id but another class fails with
      // ClassCastException instead of the missing-id error.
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

      // Reached only after all eleven lookups succeed; the cast also requires the root itself to
      // be a LinearLayout.
      return new ItemChatExamMsgFromMeBinding((LinearLayout) rootView, contactHeadPortrait, divider,
          homeWorkCreator, msgSendFailed, msgSendProcess, playCourseDownloadView, relMain,
          textExamTitle, tvExamDate, txtTitle, viewContent);
    }
    // Converts the numeric id kept in id into its readable package:id/name form, for example one
    // ending in id/divider, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind and inflate never return a partly filled binding, so every public
    // field can be used without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
