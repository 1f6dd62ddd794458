/*
 * Gives typed access to the views of the item_chat_home_work_msg_from_me layout. Both inflate
 * overloads build the tree and delegate to bind, which finds eleven required children by ID and
 * passes them, with the root cast to LinearLayout, to the private constructor. The binding holds
 * only these final references.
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

public final class ItemChatHomeWorkMsgFromMeBinding implements ViewBinding {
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
   * Private, so bind is the only way to build an instance, and bind calls this only once every
   * child has been found.
   */
  private ItemChatHomeWorkMsgFromMeBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait, @NonNull View divider,
      @NonNull WidthDensityTextView homeWorkCreateDate,
      @NonNull WidthDensityTextView homeWorkCreator, @NonNull ImageView msgSendFailed,
      @NonNull ProcessView msgSendProcess, @NonNull CircleDownLoadView playCourseDownloadView,
      @NonNull InterceptorRelativeLayout relMain, @NonNull WidthDensityTextView textHomeWorkTitle,
      @NonNull TextView txtTitle, @NonNull LinearLayout viewContent) {
    this.rootView = rootView;
    this.contactHeadPortrait = contactHeadPortrait;
    this.divider = divider;
    this.homeWorkCreateDate = homeWorkCreateDate;
    this.homeWorkCreator = homeWorkCreator;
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
    // Returns the root held since bind, unchanged.
    return rootView;
  }

  @NonNull
  public static ItemChatHomeWorkMsgFromMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatHomeWorkMsgFromMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is attached, if at all, by the
    // explicit addView, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_home_work_msg_from_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatHomeWorkMsgFromMeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so a break leaves it holding the ID that was not found.
    // The search covers rootView and its descendants, in field order, and stops at the first null.
    missingId: {
      id = R.id.contact_head_portrait;
      WidthDensityImageView contactHeadPortrait = rootView.findViewById(id);
      if (contactHeadPortrait == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as plain View, so any view class carrying this ID passes.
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

      // Reached only when all eleven lookups succeed. The root cast comes last, so a root of
      // another class fails here with ClassCastException rather than with the missing-view
      // message.
      return new ItemChatHomeWorkMsgFromMeBinding((LinearLayout) rootView, contactHeadPortrait,
          divider, homeWorkCreateDate, homeWorkCreator, msgSendFailed, msgSendProcess,
          playCourseDownloadView, relMain, textHomeWorkTitle, txtTitle, viewContent);
    }
    // Turns the failing ID into its package:type/entry name, so the message names exactly one
    // view: the first one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
