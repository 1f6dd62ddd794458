/*
 * Binds the fragment_tea_ques_answer layout, a ConstraintLayout root holding a nested
 * ConstraintLayout, a RecyclerView, a SwipeRefreshLayout and eight TextViews. Either inflate
 * overload builds the tree and calls bind. bind walks the ten IDs in declaration order and returns
 * a binding only if every one resolves. A failed lookup jumps out of the labelled block, and the
 * ID it left behind is turned into the exception message.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class FragmentTeaQuesAnswerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDayiClose;

  @NonNull
  public final RecyclerView rvQuiz;

  @NonNull
  public final SwipeRefreshLayout swQuiz;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvManagePatch;

  @NonNull
  public final TextView tvManageStudents;

  @NonNull
  public final TextView tvManageTime;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvShenhe;

  /**
   * bind is the only caller, and it passes only views it has already checked against null, so
   * every public field is non-null for the binding's lifetime.
   */
  private FragmentTeaQuesAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDayiClose, @NonNull RecyclerView rvQuiz,
      @NonNull SwipeRefreshLayout swQuiz, @NonNull TextView tvContent, @NonNull TextView tvEmpty,
      @NonNull TextView tvGroup, @NonNull TextView tvManagePatch,
      @NonNull TextView tvManageStudents, @NonNull TextView tvManageTime,
      @NonNull TextView tvSetting, @NonNull TextView tvShenhe) {
    this.rootView = rootView;
    this.clDayiClose = clDayiClose;
    this.rvQuiz = rvQuiz;
    this.swQuiz = swQuiz;
    this.tvContent = tvContent;
    this.tvEmpty = tvEmpty;
    this.tvGroup = tvGroup;
    this.tvManagePatch = tvManagePatch;
    this.tvManageStudents = tvManageStudents;
    this.tvManageTime = tvManageTime;
    this.tvSetting = tvSetting;
    this.tvShenhe = tvShenhe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeaQuesAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeaQuesAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the root is added through
    // parent.addView rather than by the inflater.
    View root = inflater.inflate(R.layout.fragment_tea_ques_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeaQuesAnswerBinding bind(@NonNull View rootView) {

    int id;
    // Views are checked in this fixed order and the first null stops the walk. A layout missing
    // both sw_quiz and tv_setting reports only sw_quiz.
    missingId: {
      id = R.id.cl_dayi_close;
      ConstraintLayout clDayiClose = rootView.findViewById(id);
      if (clDayiClose == null) {
        break missingId;
      }

      id = R.id.rv_quiz;
      RecyclerView rvQuiz = rootView.findViewById(id);
      if (rvQuiz == null) {
        break missingId;
      }

      id = R.id.sw_quiz;
      SwipeRefreshLayout swQuiz = rootView.findViewById(id);
      if (swQuiz == null) {
        break missingId;
      }

      // findViewById is generic, so each assignment casts the found view. A view with the right ID
      // but an incompatible class raises ClassCastException here instead of the missing-ID
      // exception.
      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = rootView.findViewById(id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_manage_patch;
      TextView tvManagePatch = rootView.findViewById(id);
      if (tvManagePatch == null) {
        break missingId;
      }

      id = R.id.tv_manage_students;
      TextView tvManageStudents = rootView.findViewById(id);
      if (tvManageStudents == null) {
        break missingId;
      }

      id = R.id.tv_manage_time;
      TextView tvManageTime = rootView.findViewById(id);
      if (tvManageTime == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_shenhe;
      TextView tvShenhe = rootView.findViewById(id);
      if (tvShenhe == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root cast still fails with
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentTeaQuesAnswerBinding((ConstraintLayout) rootView, clDayiClose, rvQuiz,
          swQuiz, tvContent, tvEmpty, tvGroup, tvManagePatch, tvManageStudents, tvManageTime,
          tvSetting, tvShenhe);
    }
    // getResourceName gives the full package:type/entry form, so a missing tv_shenhe yields a
    // message ending in id/tv_shenhe.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
