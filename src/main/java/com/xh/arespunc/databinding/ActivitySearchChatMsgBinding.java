/*
 * Maps the activity_search_chat_msg layout onto a RelativeLayout root, a RegularTitleBar, six
 * TextViews and one plain View called vGroupMemberSplit. Callers inflate the layout through
 * inflate or pass an existing root to bind. bind runs eight findViewById lookups in a fixed order
 * and passes the views to the private constructor only once all of them succeed. The first failed
 * lookup instead raises a NullPointerException naming that id.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;

public final class ActivitySearchChatMsgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RegularTitleBar titleBar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFile;

  @NonNull
  public final TextView tvGroupMember;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvPicVideo;

  /**
   * Typed as a plain View, so whatever view class the layout uses for this id still fits the
   * lookup.
   */
  @NonNull
  public final View vGroupMemberSplit;

  /**
   * Private, so bind is the only caller and every argument has already been checked for null.
   */
  private ActivitySearchChatMsgBinding(@NonNull RelativeLayout rootView,
      @NonNull RegularTitleBar titleBar, @NonNull TextView tvDate, @NonNull TextView tvFile,
      @NonNull TextView tvGroupMember, @NonNull TextView tvHint, @NonNull TextView tvNote,
      @NonNull TextView tvPicVideo, @NonNull View vGroupMemberSplit) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvDate = tvDate;
    this.tvFile = tvFile;
    this.tvGroupMember = tvGroupMember;
    this.tvHint = tvHint;
    this.tvNote = tvNote;
    this.tvPicVideo = tvPicVideo;
    this.vGroupMemberSplit = vGroupMemberSplit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchChatMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent-derived LayoutParams and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchChatMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The parent only shapes LayoutParams, and
    // attaching is done below.
    View root = inflater.inflate(R.layout.activity_search_chat_msg, parent, false);
    // A true flag with a null parent fails at addView, so callers must supply a parent when asking
    // to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchChatMsgBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // For example, if tv_hint is absent, the four earlier lookups succeed and id is left at
    // R.id.tv_hint. tv_note, tv_pic_video and v_group_member_split are then never searched.
    missingId: {
      id = R.id.title_bar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_file;
      TextView tvFile = rootView.findViewById(id);
      if (tvFile == null) {
        break missingId;
      }

      id = R.id.tv_group_member;
      TextView tvGroupMember = rootView.findViewById(id);
      if (tvGroupMember == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = rootView.findViewById(id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_pic_video;
      TextView tvPicVideo = rootView.findViewById(id);
      if (tvPicVideo == null) {
        break missingId;
      }

      id = R.id.v_group_member_split;
      View vGroupMemberSplit = rootView.findViewById(id);
      if (vGroupMemberSplit == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout.
      return new ActivitySearchChatMsgBinding((RelativeLayout) rootView, titleBar, tvDate, tvFile,
          tvGroupMember, tvHint, tvNote, tvPicVideo, vGroupMemberSplit);
    }
    // Only reached after a break. The resource name of the failing id makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
