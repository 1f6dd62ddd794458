/*
 * Binds the include_revokemsg_view layout, a FrameLayout root holding a TextView and a
 * WidthDensityTextView. The inflate overloads build the tree and pass it to bind. bind takes the
 * root itself as llmsgrevoke, then looks up the two text views in order and throws with the first
 * missing ID.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class IncludeRevokemsgViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final FrameLayout llmsgrevoke;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final WidthDensityTextView tvshowRevokeInfo;

  private IncludeRevokemsgViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout llmsgrevoke, @NonNull TextView tvEdit,
      @NonNull WidthDensityTextView tvshowRevokeInfo) {
    this.rootView = rootView;
    this.llmsgrevoke = llmsgrevoke;
    this.tvEdit = tvEdit;
    this.tvshowRevokeInfo = tvshowRevokeInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeRevokemsgViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeRevokemsgViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; attaching happens below and requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.include_revokemsg_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeRevokemsgViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root without a lookup. A root that is not a FrameLayout throws
      // ClassCastException here, before any ID is checked.
      FrameLayout llmsgrevoke = (FrameLayout) rootView;

      // If tv_edit is missing, tvshowRevokeInfo is never searched and the message names tv_edit.
      id = R.id.tv_edit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvshowRevokeInfo;
      WidthDensityTextView tvshowRevokeInfo = rootView.findViewById(id);
      if (tvshowRevokeInfo == null) {
        break missingId;
      }

      return new IncludeRevokemsgViewBinding((FrameLayout) rootView, llmsgrevoke, tvEdit,
          tvshowRevokeInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
