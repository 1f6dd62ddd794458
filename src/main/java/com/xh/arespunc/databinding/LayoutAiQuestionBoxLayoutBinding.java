/*
 * Binds the layout_ai_question_box_layout layout, a ConstraintLayout root holding nine child
 * views: a confirm text view, image and switch ImageViews, a nested ConstraintLayout, a cursor
 * View, a ClearEditText, a FrameLayout and two more ImageViews. Callers inflate through either
 * overload or call bind on an existing view; bind finds all nine by ID in a fixed order, stops at
 * the first absent one and throws, otherwise building a binding whose fields never change.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.ClearEditText;

public final class LayoutAiQuestionBoxLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnConfirm;

  @NonNull
  public final ImageView btnImage;

  @NonNull
  public final ImageView btnSwitch;

  /**
   * A ConstraintLayout inside the root, a different object from the one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clContentLayout;

  /**
   * Typed as plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View cursorView;

  @NonNull
  public final ClearEditText etQuestionBox;

  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final ImageView ivDeleteImage;

  @NonNull
  public final ImageView ivImage;

  /**
   * Private so construction goes through bind, which has already found all nine views.
   */
  private LayoutAiQuestionBoxLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnConfirm, @NonNull ImageView btnImage,
      @NonNull ImageView btnSwitch, @NonNull ConstraintLayout clContentLayout,
      @NonNull View cursorView, @NonNull ClearEditText etQuestionBox,
      @NonNull FrameLayout flImage, @NonNull ImageView ivDeleteImage, @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnImage = btnImage;
    this.btnSwitch = btnSwitch;
    this.clContentLayout = clContentLayout;
    this.cursorView = cursorView;
    this.etQuestionBox = etQuestionBox;
    this.flImage = flImage;
    this.ivDeleteImage = ivDeleteImage;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiQuestionBoxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params until added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiQuestionBoxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ai_question_box_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiQuestionBoxLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run btn_confirm, btn_image, btn_switch, cl_content_layout, cursor_view,
    // et_question_box, flImage, ivDeleteImage, ivImage; if, say, cursor_view is absent, id holds
    // that ID when the block is left and the later views are never searched.
    missingId: {
      id = R.id.btn_confirm;
      AppCompatTextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_image;
      ImageView btnImage = rootView.findViewById(id);
      if (btnImage == null) {
        break missingId;
      }

      id = R.id.btn_switch;
      ImageView btnSwitch = rootView.findViewById(id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.cl_content_layout;
      ConstraintLayout clContentLayout = rootView.findViewById(id);
      if (clContentLayout == null) {
        break missingId;
      }

      id = R.id.cursor_view;
      View cursorView = rootView.findViewById(id);
      if (cursorView == null) {
        break missingId;
      }

      id = R.id.et_question_box;
      ClearEditText etQuestionBox = rootView.findViewById(id);
      if (etQuestionBox == null) {
        break missingId;
      }

      // These last three IDs are camel case, unlike the snake case above, so the layout must use
      // exactly this spelling.
      id = R.id.flImage;
      FrameLayout flImage = rootView.findViewById(id);
      if (flImage == null) {
        break missingId;
      }

      id = R.id.ivDeleteImage;
      ImageView ivDeleteImage = rootView.findViewById(id);
      if (ivDeleteImage == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown.
      return new LayoutAiQuestionBoxLayoutBinding((ConstraintLayout) rootView, btnConfirm, btnImage,
          btnSwitch, clContentLayout, cursorView, etQuestionBox, flImage, ivDeleteImage, ivImage);
    }
    // Names the first missing view by its resource name in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
