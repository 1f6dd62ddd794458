/*
 * Binds the quiz_frag_tea_list_for_stu layout: a ConstraintLayout root holding a
 * SwipeRefreshLayout and a list view. inflate inflates the layout and forwards the root to bind.
 * bind looks up the two children in turn and builds the holder only when both exist; otherwise it
 * throws a NullPointerException naming the first absent ID.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.InterceptorEventRecycleView;

public final class QuizFragTeaListForStuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  /**
   * Bound by its own ID rather than taken from refreshView, so it is found wherever it sits under
   * the root.
   */
  @NonNull
  public final InterceptorEventRecycleView rvList;

  private QuizFragTeaListForStuBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRefreshLayout refreshView, @NonNull InterceptorEventRecycleView rvList) {
    this.rootView = rootView;
    this.refreshView = refreshView;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizFragTeaListForStuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so nothing is attached and no parent LayoutParams are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizFragTeaListForStuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes LayoutParams here. addView attaches the root separately and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.quiz_frag_tea_list_for_stu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizFragTeaListForStuBinding bind(@NonNull View rootView) {
    int id;
    // refresh_view is checked before rv_list. If both are missing, the error names refresh_view,
    // because the break happens at the first failure.
    missingId: {
      id = R.id.refresh_view;
      SwipeRefreshLayout refreshView = rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.rv_list;
      InterceptorEventRecycleView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new QuizFragTeaListForStuBinding((ConstraintLayout) rootView, refreshView, rvList);
    }
    // id is the view that was not found, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
