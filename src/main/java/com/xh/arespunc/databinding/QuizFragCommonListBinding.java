/*
 * Binds the quiz_frag_common_list layout: a ConstraintLayout root with fourteen children. These
 * cover two ConstraintLayout panels, a check view, a LinearLayout and a plain View, a
 * SwipeRefreshLayout around a RecyclerView-type list, and seven TextViews. Callers get the holder
 * either from inflate, which inflates the layout and forwards the root to bind, or from bind on an
 * existing tree. bind resolves the fourteen IDs one by one in the same order as the fields and
 * constructs the holder only after the last lookup succeeds. The first absent view ends the
 * process with a NullPointerException naming it, so no field of a returned binding is null.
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

public final class QuizFragCommonListBinding implements ViewBinding {
  /**
   * The top of the tree; every other field is a descendant of it, because findViewById only
   * searches this subtree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDel;

  @NonNull
  public final ConstraintLayout clMultiChoice;

  /**
   * A CheckView, not a standard widget, so checked-state handling goes through that class's own
   * API.
   */
  @NonNull
  public final CheckView ivCheckAll;

  @NonNull
  public final LinearLayout llAll;

  /**
   * Bound as a plain View, so only View members are available without a cast.
   */
  @NonNull
  public final View llAllEnable;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  /**
   * Found by its own ID instead of being reached through refreshView, so the list is bound even if
   * it does not sit directly inside the refresh layout.
   */
  @NonNull
  public final InterceptorEventRecycleView rvList;

  @NonNull
  public final TextView tvChoiceNum;

  @NonNull
  public final TextView tvDelQuestion;

  @NonNull
  public final TextView tvDelTag;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvSetTag;

  @NonNull
  public final TextView tvUnOpen;

  @NonNull
  public final TextView txtSelectAll;

  /**
   * Private, so bind is the only route to an instance and the all-views-present check cannot be
   * skipped.
   */
  private QuizFragCommonListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDel, @NonNull ConstraintLayout clMultiChoice,
      @NonNull CheckView ivCheckAll, @NonNull LinearLayout llAll, @NonNull View llAllEnable,
      @NonNull SwipeRefreshLayout refreshView, @NonNull InterceptorEventRecycleView rvList,
      @NonNull TextView tvChoiceNum, @NonNull TextView tvDelQuestion, @NonNull TextView tvDelTag,
      @NonNull TextView tvOpen, @NonNull TextView tvSetTag, @NonNull TextView tvUnOpen,
      @NonNull TextView txtSelectAll) {
    this.rootView = rootView;
    this.clDel = clDel;
    this.clMultiChoice = clMultiChoice;
    this.ivCheckAll = ivCheckAll;
    this.llAll = llAll;
    this.llAllEnable = llAllEnable;
    this.refreshView = refreshView;
    this.rvList = rvList;
    this.tvChoiceNum = tvChoiceNum;
    this.tvDelQuestion = tvDelQuestion;
    this.tvDelTag = tvDelTag;
    this.tvOpen = tvOpen;
    this.tvSetTag = tvSetTag;
    this.tvUnOpen = tvUnOpen;
    this.txtSelectAll = txtSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizFragCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizFragCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only. Attaching happens in a separate addView call, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.quiz_frag_common_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizFragCommonListBinding bind(@NonNull View rootView) {
    int id;
    // Each of the fourteen steps sets id before its lookup, so a break leaves id holding the
    // failing view. For example, if everything through tv_choice_num exists but tv_delQuestion
    // does not, nine lookups run and the error names tv_delQuestion.
    missingId: {
      id = R.id.cl_del;
      ConstraintLayout clDel = rootView.findViewById(id);
      if (clDel == null) {
        break missingId;
      }

      id = R.id.cl_multi_choice;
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

      // Each field name matches its ID with underscores removed and the following letter
      // upper-cased, as tv_delQuestion maps to tvDelQuestion. tv_Open and tv_UnOpen keep their own
      // capitals, becoming tvOpen and tvUnOpen.
      id = R.id.tv_delQuestion;
      TextView tvDelQuestion = rootView.findViewById(id);
      if (tvDelQuestion == null) {
        break missingId;
      }

      id = R.id.tv_delTag;
      TextView tvDelTag = rootView.findViewById(id);
      if (tvDelTag == null) {
        break missingId;
      }

      id = R.id.tv_Open;
      TextView tvOpen = rootView.findViewById(id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_setTag;
      TextView tvSetTag = rootView.findViewById(id);
      if (tvSetTag == null) {
        break missingId;
      }

      id = R.id.tv_UnOpen;
      TextView tvUnOpen = rootView.findViewById(id);
      if (tvUnOpen == null) {
        break missingId;
      }

      id = R.id.txt_selectAll;
      TextView txtSelectAll = rootView.findViewById(id);
      if (txtSelectAll == null) {
        break missingId;
      }

      // All fourteen children were found. The cast requires the root to be a ConstraintLayout, or
      // a ClassCastException follows.
      return new QuizFragCommonListBinding((ConstraintLayout) rootView, clDel, clMultiChoice,
          ivCheckAll, llAll, llAllEnable, refreshView, rvList, tvChoiceNum, tvDelQuestion, tvDelTag,
          tvOpen, tvSetTag, tvUnOpen, txtSelectAll);
    }
    // getResourceName gives the package:type/entry form of the missing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
