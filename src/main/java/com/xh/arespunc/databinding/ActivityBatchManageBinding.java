/*
 * Binds the activity_batch_manage layout: a ConstraintLayout root with ten required children,
 * among them a select-all checkbox, a bottom bar, a list inside a swipe-refresh container and
 * several text actions. A caller gets an instance from an inflate overload, which creates the tree
 * and then delegates to bind, or from bind on an existing tree. bind resolves the children one by
 * one in declaration order and stops at the first missing one. The resulting binding exposes each
 * view as a final public field.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.AlphaTextView;

public final class ActivityBatchManageBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete ConstraintLayout type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final RecyclerView rvQuiz;

  @NonNull
  public final SwipeRefreshLayout swQuiz;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final AlphaTextView tvComplete;

  @NonNull
  public final AlphaTextView tvDelete;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final AlphaTextView tvManageOpen;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments follow the field order. Several share a type (TextView, AlphaTextView), so swapping
   * two of them still compiles but wires the wrong view.
   */
  private ActivityBatchManageBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbAll,
      @NonNull ConstraintLayout clBottom, @NonNull RecyclerView rvQuiz,
      @NonNull SwipeRefreshLayout swQuiz, @NonNull TextView tvBack, @NonNull AlphaTextView tvComplete,
      @NonNull AlphaTextView tvDelete, @NonNull TextView tvEmpty,
      @NonNull AlphaTextView tvManageOpen, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbAll = cbAll;
    this.clBottom = clBottom;
    this.rvQuiz = rvQuiz;
    this.swQuiz = swQuiz;
    this.tvBack = tvBack;
    this.tvComplete = tvComplete;
    this.tvDelete = tvDelete;
    this.tvEmpty = tvEmpty;
    this.tvManageOpen = tvManageOpen;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatchManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, as used when the tree becomes an
    // activity's whole content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatchManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the root is added with addView
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_batch_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatchManageBinding bind(@NonNull View rootView) {
    int id;
    // Only the first absent view is reported. If both tv_delete and tv_empty are missing, the
    // break at tv_delete ends the search and the message names tv_delete alone.
    missingId: {
      id = R.id.cb_all;
      CheckBox cbAll = rootView.findViewById(id);
      if (cbAll == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = rootView.findViewById(id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.rvQuiz;
      RecyclerView rvQuiz = rootView.findViewById(id);
      if (rvQuiz == null) {
        break missingId;
      }

      id = R.id.swQuiz;
      SwipeRefreshLayout swQuiz = rootView.findViewById(id);
      if (swQuiz == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      AlphaTextView tvComplete = rootView.findViewById(id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AlphaTextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_manage_open;
      AlphaTextView tvManageOpen = rootView.findViewById(id);
      if (tvManageOpen == null) {
        break missingId;
      }

      // This ID constant comes from the com.xh.player R class rather than this module's R. The
      // search matches whichever view carries that integer.
      id = com.xh.player.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityBatchManageBinding((ConstraintLayout) rootView, cbAll, clBottom, rvQuiz,
          swQuiz, tvBack, tvComplete, tvDelete, tvEmpty, tvManageOpen, tvTitle);
    }
    // Resources.getResourceName gives the full package:type/entry form, which is appended to the
    // fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
