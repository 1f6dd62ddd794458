/*
 * Holds typed references to the chat detail title views in layout_custom_title_chat_detail: the
 * name text, two marker images, a loading text and a subjects text under a ConstraintLayout root.
 * inflate creates the tree and passes it to bind. bind finds the five children in a fixed order
 * and returns the binding once all are present. Otherwise it throws naming the first one missing.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class LayoutCustomTitleChatDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WidthDensityTextView chatName;

  @NonNull
  public final ImageView ivHideName;

  @NonNull
  public final ImageView ivSilentMark;

  @NonNull
  public final TextView tvLoadingPoints;

  @NonNull
  public final TextView tvSubjects;

  private LayoutCustomTitleChatDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull WidthDensityTextView chatName, @NonNull ImageView ivHideName,
      @NonNull ImageView ivSilentMark, @NonNull TextView tvLoadingPoints,
      @NonNull TextView tvSubjects) {
    this.rootView = rootView;
    this.chatName = chatName;
    this.ivHideName = ivHideName;
    this.ivSilentMark = ivSilentMark;
    this.tvLoadingPoints = tvLoadingPoints;
    this.tvSubjects = tvSubjects;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomTitleChatDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomTitleChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; a given parent only supplies layout params, and
    // attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_custom_title_chat_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomTitleChatDetailBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress. If chat_name and iv_hide_name are found but
    // iv_silent_mark is not, the exception names iv_silent_mark, and later views are not checked.
    int id;
    missingId: {
      id = R.id.chat_name;
      WidthDensityTextView chatName = rootView.findViewById(id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.iv_hide_name;
      ImageView ivHideName = rootView.findViewById(id);
      if (ivHideName == null) {
        break missingId;
      }

      id = R.id.iv_silent_mark;
      ImageView ivSilentMark = rootView.findViewById(id);
      if (ivSilentMark == null) {
        break missingId;
      }

      id = R.id.tv_loading_points;
      TextView tvLoadingPoints = rootView.findViewById(id);
      if (tvLoadingPoints == null) {
        break missingId;
      }

      id = R.id.tv_subjects;
      TextView tvSubjects = rootView.findViewById(id);
      if (tvSubjects == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, otherwise ClassCastException.
      return new LayoutCustomTitleChatDetailBinding((ConstraintLayout) rootView, chatName,
          ivHideName, ivSilentMark, tvLoadingPoints, tvSubjects);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
