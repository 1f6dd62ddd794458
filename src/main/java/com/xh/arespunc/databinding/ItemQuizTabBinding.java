/*
 * Gives typed access to the views of the item_quiz_tab layout. inflate builds the tree, and bind
 * finds five child views by ID and passes them, with the root, to the private constructor. The
 * object only stores these references.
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

public final class ItemQuizTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTag;

  /**
   * Typed as plain View, so any view class with this ID is accepted. The same holds for
   * vIndicator.
   */
  @NonNull
  public final View redPoint;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvTabTitle;

  @NonNull
  public final View vIndicator;

  private ItemQuizTabBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTag,
      @NonNull View redPoint, @NonNull TextView tvExtra, @NonNull TextView tvTabTitle,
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
  public static ItemQuizTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is left free to be added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching and makes it return the root instead of parent.
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.item_quiz_tab, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first ID whose lookup returns null breaks out with id still set to it, so the error
    // names that view. The order runs iv_tag, red_point, tv_extra, tv_tab_title, v_indicator.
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
      TextView tvTabTitle = rootView.findViewById(R.id.tv_tab_title);
      if (tvTabTitle == null) {
        break missingId;
      }

      id = R.id.v_indicator;
      View vIndicator = rootView.findViewById(R.id.v_indicator);
      if (vIndicator == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException if the layout's top element is
      // of another type.
      return new ItemQuizTabBinding((ConstraintLayout) rootView, ivTag, redPoint, tvExtra,
          tvTabTitle, vIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
