/*
 * Holds direct references to the views of the quiz_item_tag layout, either by inflating that
 * resource or by binding an existing tree. bind searches the root for seven child ids in a fixed
 * order and casts the root itself to serve as clTag, so getRoot() and clTag return the same
 * ConstraintLayout. Any absent id aborts binding with a NullPointerException that names the first
 * one not found, and no partly bound object is returned.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.CheckView;
import com.xh.common.widget.WidthDensityTextView;

public final class QuizItemTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAttr;

  @NonNull
  public final ConstraintLayout clNote;

  @NonNull
  public final ConstraintLayout clTag;

  @NonNull
  public final CheckView ivCheckNote;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final WidthDensityTextView tvNote;

  private QuizItemTagBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clAttr,
      @NonNull ConstraintLayout clNote, @NonNull ConstraintLayout clTag,
      @NonNull CheckView ivCheckNote, @NonNull TextView tvDate, @NonNull TextView tvInfo,
      @NonNull TextView tvName, @NonNull WidthDensityTextView tvNote) {
    this.rootView = rootView;
    this.clAttr = clAttr;
    this.clNote = clNote;
    this.clTag = clTag;
    this.ivCheckNote = ivCheckNote;
    this.tvDate = tvDate;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizItemTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizItemTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root, because LayoutInflater
    // returns the parent when told to attach; parent still supplies the layout parameters.
    // Attaching is done just below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.quiz_item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizItemTagBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cl_attr;
      ConstraintLayout clAttr = rootView.findViewById(id);
      if (clAttr == null) {
        break missingId;
      }
      id = R.id.cl_note;
      ConstraintLayout clNote = rootView.findViewById(id);
      if (clNote == null) {
        break missingId;
      }
      // Unlike the child lookups, this cast cannot yield null. It runs only after cl_attr and
      // cl_note are found, so if either is missing, the missing-view error wins over a
      // ClassCastException for a wrong root type.
      ConstraintLayout clTag = (ConstraintLayout) rootView;
      id = R.id.iv_check_note;
      CheckView ivCheckNote = rootView.findViewById(id);
      if (ivCheckNote == null) {
        break missingId;
      }
      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }
      id = R.id.tv_info;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }
      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tv_note;
      WidthDensityTextView tvNote = rootView.findViewById(id);
      if (tvNote == null) {
        break missingId;
      }

      return new QuizItemTagBinding((ConstraintLayout) rootView, clAttr, clNote, clTag, ivCheckNote,
          tvDate, tvInfo, tvName, tvNote);
    }
    // This is reached only through a break. getResourceName turns the last assigned id into its
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
