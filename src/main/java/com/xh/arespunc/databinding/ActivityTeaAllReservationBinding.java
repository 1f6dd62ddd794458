/*
 * Binds the all-reservations screen: a title bar area with a close icon, a refreshable list, an
 * empty-state text and a header text, all inside a ConstraintLayout root. The inflate overloads
 * produce the root, and bind looks up six children in order, throwing on the first missing one.
 * contentView is not looked up but taken from the root itself. Every public field is therefore
 * non-null once construction succeeds.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class ActivityTeaAllReservationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCommonTitle;

  /**
   * contentView is the same object as rootView, so changes made through it apply to the whole
   * screen.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final ImageView ivTitleClose;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout swQuiz;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTeacherQues;

  private ActivityTeaAllReservationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCommonTitle, @NonNull ConstraintLayout contentView,
      @NonNull ImageView ivTitleClose, @NonNull RecyclerView rv,
      @NonNull SwipeRefreshLayout swQuiz, @NonNull TextView tvEmpty,
      @NonNull TextView tvTeacherQues) {
    this.rootView = rootView;
    this.clCommonTitle = clCommonTitle;
    this.contentView = contentView;
    this.ivTitleClose = ivTitleClose;
    this.rv = rv;
    this.swQuiz = swQuiz;
    this.tvEmpty = tvEmpty;
    this.tvTeacherQues = tvTeacherQues;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeaAllReservationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeaAllReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent yields correct layout params even when attachToParent is false; attaching
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_tea_all_reservation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeaAllReservationBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null breaks out with id naming that view. For
    // example, if sw_quiz is absent, rv has already been found and the message names sw_quiz.
    missingId: {
      id = R.id.cl_common_title;
      ConstraintLayout clCommonTitle = rootView.findViewById(id);
      if (clCommonTitle == null) {
        break missingId;
      }

      // Because contentView is the root, id is not reassigned and this step cannot fail; a root
      // that is not a ConstraintLayout throws ClassCastException here, before the remaining
      // lookups.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.iv_title_close;
      ImageView ivTitleClose = rootView.findViewById(id);
      if (ivTitleClose == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.sw_quiz;
      SwipeRefreshLayout swQuiz = rootView.findViewById(id);
      if (swQuiz == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_teacher_ques;
      TextView tvTeacherQues = rootView.findViewById(id);
      if (tvTeacherQues == null) {
        break missingId;
      }

      // rootView and contentView are passed as two arguments but refer to one view.
      return new ActivityTeaAllReservationBinding((ConstraintLayout) rootView, clCommonTitle,
          contentView, ivTitleClose, rv, swQuiz, tvEmpty, tvTeacherQues);
    }
    // id always holds a value at this point, since every break follows an assignment to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
