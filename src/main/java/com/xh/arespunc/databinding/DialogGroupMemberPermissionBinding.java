/*
 * Gives typed access to the dialog_group_member_permission layout, a LinearLayout root with twelve
 * bound children. These are three CheckBoxes, three FrameLayouts, a ConstraintLayout, a
 * WidthDensityImageView, three WidthDensityTextViews and a TextView. Inflation and binding form
 * one path: inflate builds the tree, bind finds the twelve children in field order, and the
 * private constructor stores them. Binding stops at the first absent child and throws, so an
 * instance either has every view or is never created.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityImageView;
import com.xh.common.widget.WidthDensityTextView;

public final class DialogGroupMemberPermissionBinding implements ViewBinding {
  /**
   * The LinearLayout that bind received, kept for getRoot; it is the only field not exposed
   * directly.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbNote;

  @NonNull
  public final CheckBox cbPhoto;

  @NonNull
  public final CheckBox cbSilence;

  @NonNull
  public final ConstraintLayout clInformation;

  @NonNull
  public final FrameLayout flNote;

  @NonNull
  public final FrameLayout flPhoto;

  @NonNull
  public final FrameLayout flSilence;

  @NonNull
  public final WidthDensityImageView ivHeadPortrait;

  @NonNull
  public final WidthDensityTextView tvGroupInfo;

  @NonNull
  public final WidthDensityTextView tvInformation;

  @NonNull
  public final WidthDensityTextView tvName;

  @NonNull
  public final TextView tvSend;

  private DialogGroupMemberPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbNote, @NonNull CheckBox cbPhoto, @NonNull CheckBox cbSilence,
      @NonNull ConstraintLayout clInformation, @NonNull FrameLayout flNote,
      @NonNull FrameLayout flPhoto, @NonNull FrameLayout flSilence,
      @NonNull WidthDensityImageView ivHeadPortrait, @NonNull WidthDensityTextView tvGroupInfo,
      @NonNull WidthDensityTextView tvInformation, @NonNull WidthDensityTextView tvName,
      @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.cbNote = cbNote;
    this.cbPhoto = cbPhoto;
    this.cbSilence = cbSilence;
    this.clInformation = clInformation;
    this.flNote = flNote;
    this.flPhoto = flPhoto;
    this.flSilence = flSilence;
    this.ivHeadPortrait = ivHeadPortrait;
    this.tvGroupInfo = tvGroupInfo;
    this.tvInformation = tvInformation;
    this.tvName = tvName;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupMemberPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupMemberPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent, so the inflater only uses parent for layout
    // params; adding the view is left to the branch below.
    View root = inflater.inflate(R.layout.dialog_group_member_permission, parent, false);
    if (attachToParent) {
      // This dereferences parent, so calling with attachToParent true and a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupMemberPermissionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    // Lookups run in a fixed order, so when several children are missing only the first in this
    // order is reported. For example, with both fl_photo and tv_name absent, the message names
    // fl_photo.
    missingId: {
      id = R.id.cb_note;
      CheckBox cbNote = rootView.findViewById(id);
      if (cbNote == null) {
        break missingId;
      }

      id = R.id.cb_photo;
      CheckBox cbPhoto = rootView.findViewById(id);
      if (cbPhoto == null) {
        break missingId;
      }

      id = R.id.cb_silence;
      CheckBox cbSilence = rootView.findViewById(id);
      if (cbSilence == null) {
        break missingId;
      }

      id = R.id.cl_information;
      ConstraintLayout clInformation = rootView.findViewById(id);
      if (clInformation == null) {
        break missingId;
      }

      id = R.id.fl_note;
      FrameLayout flNote = rootView.findViewById(id);
      if (flNote == null) {
        break missingId;
      }

      id = R.id.fl_photo;
      FrameLayout flPhoto = rootView.findViewById(id);
      if (flPhoto == null) {
        break missingId;
      }

      id = R.id.fl_silence;
      FrameLayout flSilence = rootView.findViewById(id);
      if (flSilence == null) {
        break missingId;
      }

      id = R.id.iv_head_portrait;
      WidthDensityImageView ivHeadPortrait = rootView.findViewById(id);
      if (ivHeadPortrait == null) {
        break missingId;
      }

      id = R.id.tv_group_info;
      WidthDensityTextView tvGroupInfo = rootView.findViewById(id);
      if (tvGroupInfo == null) {
        break missingId;
      }

      id = R.id.tv_information;
      WidthDensityTextView tvInformation = rootView.findViewById(id);
      if (tvInformation == null) {
        break missingId;
      }

      id = R.id.tv_name;
      WidthDensityTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      // All twelve children resolved; the root must be a LinearLayout for this cast to succeed.
      return new DialogGroupMemberPermissionBinding((LinearLayout) rootView, cbNote, cbPhoto,
          cbSilence, clInformation, flNote, flPhoto, flSilence, ivHeadPortrait, tvGroupInfo,
          tvInformation, tvName, tvSend);
    }
    // getResourceName yields the full package:id/entry name rather than the raw integer, which
    // makes the failing id readable in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
