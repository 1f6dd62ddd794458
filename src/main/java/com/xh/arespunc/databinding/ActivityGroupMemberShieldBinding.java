/*
 * Binds the member shield screen: a title bar, a select-all row with its check view and text, a
 * plain View under ll_all_enable, and a member list, under a ConstraintLayout root. Inflation and
 * binding converge on bind, which resolves the six ids one after another and hands them to the
 * private constructor only when every one is present. Because every field is final and set once,
 * the binding must be rebuilt if the view tree is replaced.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.arespunc.quiz.ui.view.CommonTitleBar;
import com.xh.common.widget.CheckView;

public final class ActivityGroupMemberShieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar commonTitle;

  @NonNull
  public final CheckView ivCheckAll;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final View llAllEnable;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final TextView txtSelectAll;

  private ActivityGroupMemberShieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar commonTitle, @NonNull CheckView ivCheckAll,
      @NonNull LinearLayout llAll, @NonNull View llAllEnable, @NonNull RecyclerView rvMembers,
      @NonNull TextView txtSelectAll) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
    this.ivCheckAll = ivCheckAll;
    this.llAll = llAll;
    this.llAllEnable = llAllEnable;
    this.rvMembers = rvMembers;
    this.txtSelectAll = txtSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupMemberShieldBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMemberShieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than the inflater so that bind is passed the layout
    // root, not the parent.
    View root = inflater.inflate(R.layout.activity_group_member_shield, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMemberShieldBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.common_title;
      CommonTitleBar commonTitle = rootView.findViewById(id);
      if (commonTitle == null) {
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

      // Typed as plain View, so a view of any class with this id passes; only its absence breaks
      // out.
      id = R.id.ll_all_enable;
      View llAllEnable = rootView.findViewById(id);
      if (llAllEnable == null) {
        break missingId;
      }

      id = R.id.rv_members;
      RecyclerView rvMembers = rootView.findViewById(id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.txt_select_all;
      TextView txtSelectAll = rootView.findViewById(id);
      if (txtSelectAll == null) {
        break missingId;
      }

      // Constructor arguments follow field order; the root cast throws ClassCastException unless
      // the root is a ConstraintLayout.
      return new ActivityGroupMemberShieldBinding((ConstraintLayout) rootView, commonTitle,
          ivCheckAll, llAll, llAllEnable, rvMembers, txtSelectAll);
    }
    // id holds the failing lookup's id; if only txt_select_all is missing, all five earlier checks
    // pass and the message names txt_select_all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
