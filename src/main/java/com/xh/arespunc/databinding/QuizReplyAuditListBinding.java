/*
 * Gives typed access to the quiz_reply_audit_list layout, whose root must be a ConstraintLayout
 * holding a SwipeRefreshLayout, a custom list view, a CheckView and several text and container
 * views. Either inflate overload passes the inflated root to bind, which looks up eleven required
 * ids in order and stops at the first absent one with a NullPointerException naming it. Only when
 * all are present is the root cast and the instance built, so every field is non-null.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.CheckView;
import com.xh.common.widget.InterceptorEventRecycleView;

public final class QuizReplyAuditListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMultiChoice;

  @NonNull
  public final CheckView ivCheckAll;

  @NonNull
  public final LinearLayout llAll;

  /**
   * Typed as plain View, so the layout may use any view class for ll_all_enable; callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View llAllEnable;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  /**
   * The layout element with this id must be this class or a subclass, or the implicit cast in bind
   * throws ClassCastException.
   */
  @NonNull
  public final InterceptorEventRecycleView rvList;

  @NonNull
  public final TextView tvChoiceNum;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvNotPassed;

  @NonNull
  public final TextView tvPassed;

  @NonNull
  public final TextView txtSelectAll;

  private QuizReplyAuditListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMultiChoice, @NonNull CheckView ivCheckAll,
      @NonNull LinearLayout llAll, @NonNull View llAllEnable,
      @NonNull SwipeRefreshLayout refreshView, @NonNull InterceptorEventRecycleView rvList,
      @NonNull TextView tvChoiceNum, @NonNull TextView tvDelete, @NonNull TextView tvNotPassed,
      @NonNull TextView tvPassed, @NonNull TextView txtSelectAll) {
    this.rootView = rootView;
    this.clMultiChoice = clMultiChoice;
    this.ivCheckAll = ivCheckAll;
    this.llAll = llAll;
    this.llAllEnable = llAllEnable;
    this.refreshView = refreshView;
    this.rvList = rvList;
    this.tvChoiceNum = tvChoiceNum;
    this.tvDelete = tvDelete;
    this.tvNotPassed = tvNotPassed;
    this.tvPassed = tvPassed;
    this.txtSelectAll = txtSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizReplyAuditListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizReplyAuditListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching is left to the explicit addView below so
    // it happens once and only on request.
    View root = inflater.inflate(R.layout.quiz_reply_audit_list, parent, false);
    // A true attachToParent with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizReplyAuditListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This id is camel case while the rest use underscores; each constant must match the id as
      // spelled in the layout.
      id = R.id.clMultiChoice;
      ConstraintLayout clMultiChoice = rootView.findViewById(id);
      if (clMultiChoice == null) {
        break missingId;
      }

      id = R.id.iv_check_all;
      CheckView ivCheckAll = rootView.findViewById(id);
      if (ivCheckAll == null) {
        break missingId;
      }

      id = R.id.ll_all;
      LinearLayout llAll = rootView.findViewById(id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.ll_all_enable;
      View llAllEnable = rootView.findViewById(id);
      if (llAllEnable == null) {
        break missingId;
      }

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

      id = R.id.tv_choice_num;
      TextView tvChoiceNum = rootView.findViewById(id);
      if (tvChoiceNum == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_not_passed;
      TextView tvNotPassed = rootView.findViewById(id);
      if (tvNotPassed == null) {
        break missingId;
      }

      id = R.id.tv_passed;
      TextView tvPassed = rootView.findViewById(id);
      if (tvPassed == null) {
        break missingId;
      }

      id = R.id.txt_select_all;
      TextView txtSelectAll = rootView.findViewById(id);
      if (txtSelectAll == null) {
        break missingId;
      }

      // The root cast comes after all eleven lookups, so a root of another type throws
      // ClassCastException only when every child exists.
      return new QuizReplyAuditListBinding((ConstraintLayout) rootView, clMultiChoice, ivCheckAll,
          llAll, llAllEnable, refreshView, rvList, tvChoiceNum, tvDelete, tvNotPassed, tvPassed,
          txtSelectAll);
    }
    // id still holds the value assigned just before the failing lookup, so the message names the
    // first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
