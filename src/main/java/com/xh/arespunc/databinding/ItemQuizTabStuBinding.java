/*
 * Gives typed access to the views of the item_quiz_tab_stu layout, where the tab title is a
 * FontAdjustTextView. inflate builds the tree, and bind finds five child views by ID, then passes
 * them and the root to the private constructor. The object keeps only these references.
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

public final class ItemQuizTabStuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final View redPoint;

  @NonNull
  public final TextView tvExtra;

  /**
   * The title field has the FontAdjustTextView type, so the view with tv_tab_title in the layout
   * has to be of that class or a subclass.
   */
  @NonNull
  public final FontAdjustTextView tvTabTitle;

  @NonNull
  public final View vIndicator;

  private ItemQuizTabStuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTag,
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
  public static ItemQuizTabStuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizTabStuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays off so the inflater returns the root, not parent. parent still supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.item_quiz_tab_stu, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizTabStuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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
      // A plain TextView with this ID would fail with ClassCastException at this assignment, not
      // with the missing-view error below.
      FontAdjustTextView tvTabTitle = rootView.findViewById(R.id.tv_tab_title);
      if (tvTabTitle == null) {
        break missingId;
      }

      id = R.id.v_indicator;
      View vIndicator = rootView.findViewById(R.id.v_indicator);
      if (vIndicator == null) {
        break missingId;
      }

      return new ItemQuizTabStuBinding((ConstraintLayout) rootView, ivTag, redPoint, tvExtra,
          tvTabTitle, vIndicator);
    }
    // Reached only by a break. id holds the first of the five IDs whose lookup returned null, and
    // its resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
