/*
 * Gives typed access to the activity_school_mate_list layout: a ConstraintLayout root, a
 * RecyclerView, a RegularTitleBar and a TextView called txtNoData. inflate builds the view tree
 * and hands it to bind. bind resolves the three ids in order and creates the binding through the
 * private constructor. A missing id ends in a NullPointerException carrying that id's resource
 * name, not in a binding with a null field.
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
import com.xh.common.widget.RegularTitleBar;

public final class ActivitySchoolMateListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSchoolMate;

  @NonNull
  public final RegularTitleBar titleBar;

  @NonNull
  public final TextView txtNoData;

  private ActivitySchoolMateListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSchoolMate, @NonNull RegularTitleBar titleBar,
      @NonNull TextView txtNoData) {
    this.rootView = rootView;
    this.rvSchoolMate = rvSchoolMate;
    this.titleBar = titleBar;
    this.txtNoData = txtNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySchoolMateListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams and the view
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySchoolMateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams. Attachment is done by the addView below, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_school_mate_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySchoolMateListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Search order is rv_school_mate, title_bar, txt_no_data. If several are absent, only the
    // first in that order is reported.
    missingId: {
      id = R.id.rv_school_mate;
      RecyclerView rvSchoolMate = rootView.findViewById(id);
      if (rvSchoolMate == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.txt_no_data;
      TextView txtNoData = rootView.findViewById(id);
      if (txtNoData == null) {
        break missingId;
      }

      // The root element of the layout must be a ConstraintLayout for this cast to succeed.
      return new ActivitySchoolMateListBinding((ConstraintLayout) rootView, rvSchoolMate, titleBar,
          txtNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
