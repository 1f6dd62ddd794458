/*
 * Binds the layout_custom_title_contact_list layout, a ConstraintLayout root holding a loading
 * text view and a title text view. inflate builds the tree and passes it to bind. bind looks up
 * both children by ID and returns the binding, or throws naming the first missing ID.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class LayoutCustomTitleContactListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLoadingPoints;

  @NonNull
  public final WidthDensityTextView tvTitle;

  private LayoutCustomTitleContactListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLoadingPoints, @NonNull WidthDensityTextView tvTitle) {
    this.rootView = rootView;
    this.tvLoadingPoints = tvLoadingPoints;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomTitleContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomTitleContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent, if any, only supplies layout params, and addView
    // runs below only on request.
    View root = inflater.inflate(R.layout.layout_custom_title_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomTitleContactListBinding bind(@NonNull View rootView) {
    // Tracks the ID being sought so that a break reports it; if tv_loading_points is absent, the
    // title lookup never runs.
    int id;
    missingId: {
      id = R.id.tv_loading_points;
      TextView tvLoadingPoints = rootView.findViewById(id);
      if (tvLoadingPoints == null) {
        break missingId;
      }

      // This ID comes from com.xh.player.R, and the view found must be a WidthDensityTextView for
      // the assignment to succeed.
      id = com.xh.player.R.id.tv_title;
      WidthDensityTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutCustomTitleContactListBinding((ConstraintLayout) rootView, tvLoadingPoints,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
