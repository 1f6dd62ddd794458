/*
 * Gives typed access to the views of the item_quiz_tab_tea layout, where the title view is typed
 * as FontAdjustTextView. inflate builds the tree and passes its root to bind. bind finds five
 * child views by ID and hands them, with the root, to the private constructor. After that the
 * object only holds references.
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
import com.xh.common.widget.FontAdjustTextView;

public final class ItemQuizTabTeaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTag;

  /**
   * Declared as View, so any view class carrying red_point is accepted, as with vIndicator.
   */
  @NonNull
  public final View redPoint;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final FontAdjustTextView tvTabTitle;

  @NonNull
  public final View vIndicator;

  private ItemQuizTabTeaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTag,
      @NonNull View redPoint, @NonNull TextView tvExtra, @NonNull FontAdjustTextView tvTabTitle,
      @NonNull View vIndicator) {
    this.rootView = rootView;
    this.ivTag = ivTag;
    this.redPoint = redPoint;
    this.tvExtra = tvExtra;
    this.tvTabTitle = tvTabTitle;
    this.vIndicator = vIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuizTabTeaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizTabTeaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachment off makes the inflater return the root rather than parent, while parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.item_quiz_tab_tea, parent, false);
    // Callers passing true must supply a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizTabTeaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so the break carries the ID of the first view that was
    // not found. Lookups run from iv_tag to v_indicator.
    missingId: {
      id = R.id.iv_tag;
      ImageView ivTag = rootView.findViewById(R.id.iv_tag);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.red_point;
      View redPoint = rootView.findViewById(R.id.red_point);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      TextView tvExtra = rootView.findViewById(R.id.tv_extra);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.tv_tab_title;
      FontAdjustTextView tvTabTitle = rootView.findViewById(R.id.tv_tab_title);
      if (tvTabTitle == null) {
        break missingId;
      }

      id = R.id.v_indicator;
      View vIndicator = rootView.findViewById(R.id.v_indicator);
      if (vIndicator == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException unless the layout's top element is a
      // ConstraintLayout.
      return new ItemQuizTabTeaBinding((ConstraintLayout) rootView, ivTag, redPoint, tvExtra,
          tvTabTitle, vIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
