/*
 * Binds the item_tab layout: a ConstraintLayout root with a plain View named redPoint and two
 * TextViews for the tab title and extra text. Callers get an instance from either inflate overload
 * or from bind on an already inflated view; bind checks the three IDs in order and throws on the
 * first one missing.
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

public final class ItemTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so TextView or ImageView methods need a cast.
   */
  @NonNull
  public final View redPoint;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvTabTitle;

  private ItemTabBinding(@NonNull ConstraintLayout rootView, @NonNull View redPoint,
      @NonNull TextView tvExtra, @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.redPoint = redPoint;
    this.tvExtra = tvExtra;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params until it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes layout params; adding is a separate step
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run red_point, tv_extra, tv_tab_title; if two are missing, only the first appears in
    // the exception.
    missingId: {
      id = R.id.red_point;
      View redPoint = rootView.findViewById(id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      TextView tvExtra = rootView.findViewById(id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.tv_tab_title;
      TextView tvTabTitle = rootView.findViewById(id);
      if (tvTabTitle == null) {
        break missingId;
      }

      return new ItemTabBinding((ConstraintLayout) rootView, redPoint, tvExtra, tvTabTitle);
    }
    // The resource name replaces the bare integer so the message identifies which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
