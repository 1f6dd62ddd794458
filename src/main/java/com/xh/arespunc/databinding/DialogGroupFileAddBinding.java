/*
 * Binds the dialog_group_file_add layout, rooted in a ConstraintLayout, to typed final fields for
 * its eight children: two ConstraintLayouts, a ClearEditText, a RecyclerView, three TextViews and
 * a plain view. Inflation goes through bind, which finds each child by id and passes all of them
 * to the private constructor in one call. A missing child makes bind throw a NullPointerException
 * naming it, so a returned binding never holds a null view.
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
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.ClearEditText;

public final class DialogGroupFileAddBinding implements ViewBinding {
  /**
   * Returned by getRoot as the narrower ConstraintLayout type, so callers reach ConstraintLayout
   * methods without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final ClearEditText etSearch;

  @NonNull
  public final RecyclerView rcContent;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTop;

  @NonNull
  public final View vSplit;

  private DialogGroupFileAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clSearch,
      @NonNull ClearEditText etSearch, @NonNull RecyclerView rcContent, @NonNull TextView tvAdd,
      @NonNull TextView tvCancel, @NonNull TextView tvTop, @NonNull View vSplit) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clSearch = clSearch;
    this.etSearch = etSearch;
    this.rcContent = rcContent;
    this.tvAdd = tvAdd;
    this.tvCancel = tvCancel;
    this.tvTop = tvTop;
    this.vSplit = vSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupFileAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach; the caller must add the result to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupFileAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_group_file_add, parent, false);
    // attachToParent true needs a non-null parent. The root was inflated detached, so this is the
    // only place it is added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupFileAddBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.cl_bottom;
      // findViewById searches the root and all its descendants and casts to the declared type on
      // assignment. A view with this id but another class therefore fails with ClassCastException
      // rather than reaching the null check.
      ConstraintLayout clBottom = rootView.findViewById(id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_search;
      ConstraintLayout clSearch = rootView.findViewById(id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      ClearEditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rc_content;
      RecyclerView rcContent = rootView.findViewById(id);
      if (rcContent == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = rootView.findViewById(id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.v_split;
      View vSplit = rootView.findViewById(id);
      if (vSplit == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new DialogGroupFileAddBinding((ConstraintLayout) rootView, clBottom, clSearch,
          etSearch, rcContent, tvAdd, tvCancel, tvTop, vSplit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
