/*
 * Wraps the item_appointment_teacher layout, rooted at a RelativeLayout, and exposes eight child
 * views: two ImageViews, two LinearLayouts and four TextViews. inflate builds the tree from that
 * layout and hands it to bind, which resolves every child by id in a fixed order. The binding is
 * constructed only when all eight are found. Every field is final and set once in the private
 * constructor, so a binding keeps pointing at the same views for its whole life.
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

public final class ItemAppointmentTeacherBinding implements ViewBinding {
  /**
   * Reached from outside only through getRoot, which returns the same RelativeLayout that bind was
   * given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final ImageView ivEnter1;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout llNowFuture;

  @NonNull
  public final TextView tvClickLook;

  @NonNull
  public final TextView tvQuesCount;

  @NonNull
  public final TextView tvTeacher;

  @NonNull
  public final TextView tvTeacher1;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ItemAppointmentTeacherBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEnter, @NonNull ImageView ivEnter1, @NonNull LinearLayout llHistory,
      @NonNull LinearLayout llNowFuture, @NonNull TextView tvClickLook,
      @NonNull TextView tvQuesCount, @NonNull TextView tvTeacher, @NonNull TextView tvTeacher1) {
    this.rootView = rootView;
    this.ivEnter = ivEnter;
    this.ivEnter1 = ivEnter1;
    this.llHistory = llHistory;
    this.llNowFuture = llNowFuture;
    this.tvClickLook = tvClickLook;
    this.tvQuesCount = tvQuesCount;
    this.tvTeacher = tvTeacher;
    this.tvTeacher1 = tvTeacher1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppointmentTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root has no parent until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppointmentTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_appointment_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppointmentTeacherBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the constructor's parameter order, and the first miss stops the search. If
    // iv_enter and iv_enter1 exist but ll_history does not, the exception names ll_history and the
    // later ids are never checked.
    missingId: {
      id = R.id.iv_enter;
      // findViewById searches the root and its descendants; a view with this id but a different
      // class fails the assignment with ClassCastException.
      ImageView ivEnter = rootView.findViewById(id);
      if (ivEnter == null) {
        break missingId;
      }

      id = R.id.iv_enter1;
      ImageView ivEnter1 = rootView.findViewById(id);
      if (ivEnter1 == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout llHistory = rootView.findViewById(id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.ll_now_future;
      LinearLayout llNowFuture = rootView.findViewById(id);
      if (llNowFuture == null) {
        break missingId;
      }

      id = R.id.tv_click_look;
      TextView tvClickLook = rootView.findViewById(id);
      if (tvClickLook == null) {
        break missingId;
      }

      id = R.id.tv_ques_count;
      TextView tvQuesCount = rootView.findViewById(id);
      if (tvQuesCount == null) {
        break missingId;
      }

      id = R.id.tv_teacher;
      TextView tvTeacher = rootView.findViewById(id);
      if (tvTeacher == null) {
        break missingId;
      }

      id = R.id.tv_teacher1;
      TextView tvTeacher1 = rootView.findViewById(id);
      if (tvTeacher1 == null) {
        break missingId;
      }

      return new ItemAppointmentTeacherBinding((RelativeLayout) rootView, ivEnter, ivEnter1,
          llHistory, llNowFuture, tvClickLook, tvQuesCount, tvTeacher, tvTeacher1);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message; it
    // throws Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
