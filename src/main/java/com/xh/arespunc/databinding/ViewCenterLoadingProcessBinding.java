/*
 * Binds the view_center_loading_process layout: a RelativeLayout root holding a
 * WidthDensityTextView and a ProcessView. inflate creates the tree and always passes it to bind.
 * bind resolves both children by id before the private constructor stores them.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.WidthDensityTextView;

public final class ViewCenterLoadingProcessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WidthDensityTextView processText;

  @NonNull
  public final ProcessView progressBar;

  private ViewCenterLoadingProcessBinding(@NonNull RelativeLayout rootView,
      @NonNull WidthDensityTextView processText, @NonNull ProcessView progressBar) {
    this.rootView = rootView;
    this.processText = processText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCenterLoadingProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCenterLoadingProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root; the parent, when not
    // null, only supplies LayoutParams until addView attaches it.
    View root = inflater.inflate(R.layout.view_center_loading_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCenterLoadingProcessBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its id.
    int id;
    // processText is resolved before progress_bar, so if both are missing the exception names
    // processText.
    missingId: {
      id = R.id.processText;
      WidthDensityTextView processText = rootView.findViewById(id);
      if (processText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProcessView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Both children are non-null here; the cast throws ClassCastException if rootView is not a
      // RelativeLayout.
      return new ViewCenterLoadingProcessBinding((RelativeLayout) rootView, processText,
          progressBar);
    }
    // id holds whichever of the two lookups failed, and getResourceName turns it into a name
    // ending in id/processText or id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
