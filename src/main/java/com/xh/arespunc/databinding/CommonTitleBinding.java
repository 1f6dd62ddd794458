/*
 * Binds the common_title layout to typed fields. inflate creates the tree, and bind collects the
 * close icon, centre title and right title by ID, in that order, stopping at the first one that is
 * absent. clCommonTitle and the root are one and the same ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class CommonTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCommonTitle;

  @NonNull
  public final ImageView ivTitleClose;

  @NonNull
  public final WidthDensityTextView tvCenterTitle;

  @NonNull
  public final TextView tvRightTitle;

  private CommonTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCommonTitle, @NonNull ImageView ivTitleClose,
      @NonNull WidthDensityTextView tvCenterTitle, @NonNull TextView tvRightTitle) {
    this.rootView = rootView;
    this.clCommonTitle = clCommonTitle;
    this.ivTitleClose = ivTitleClose;
    this.tvCenterTitle = tvCenterTitle;
    this.tvRightTitle = tvRightTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params still apply; attachToParent true
    // requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.common_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTitleBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any missing ID is checked.
    ConstraintLayout clCommonTitle = (ConstraintLayout) rootView;

    // id is updated ahead of each findViewById, so a break leaves it naming the lookup that
    // returned null.
    int id;
    missingId: {
      id = R.id.ivTitleClose;
      ImageView ivTitleClose = rootView.findViewById(id);
      if (ivTitleClose == null) {
        break missingId;
      }

      id = R.id.tvCenterTitle;
      WidthDensityTextView tvCenterTitle = rootView.findViewById(id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      id = R.id.tvRightTitle;
      TextView tvRightTitle = rootView.findViewById(id);
      if (tvRightTitle == null) {
        break missingId;
      }

      return new CommonTitleBinding((ConstraintLayout) rootView, clCommonTitle, ivTitleClose,
          tvCenterTitle, tvRightTitle);
    }
    // Example: if ivTitleClose is found but tvCenterTitle is not, id equals R.id.tvCenterTitle,
    // tvRightTitle is never looked up, and the message ends in id/tvCenterTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
