/*
 * Binds fragment_stu_my_question, keeping a ConstraintLayout root together with a RecyclerView, a
 * SwipeRefreshLayout and two TextViews found by id. inflate always goes through bind. bind checks
 * rv, srl, tv_empty and tv_teacher in that order and throws a NullPointerException naming the
 * first one it cannot find, so no instance holds a missing view.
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

public final class FragmentStuMyQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout srl;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTeacher;

  private FragmentStuMyQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rv, @NonNull SwipeRefreshLayout srl, @NonNull TextView tvEmpty,
      @NonNull TextView tvTeacher) {
    this.rootView = rootView;
    this.rv = rv;
    this.srl = srl;
    this.tvEmpty = tvEmpty;
    this.tvTeacher = tvTeacher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStuMyQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStuMyQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root. Attaching is done by addView,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_stu_my_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStuMyQuestionBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Checked first, so if rv and tv_teacher are both missing the message names rv.
      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.srl;
      SwipeRefreshLayout srl = rootView.findViewById(id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_teacher;
      TextView tvTeacher = rootView.findViewById(id);
      if (tvTeacher == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws a ClassCastException here.
      return new FragmentStuMyQuestionBinding((ConstraintLayout) rootView, rv, srl, tvEmpty,
          tvTeacher);
    }
    // getResourceName gives the id's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
