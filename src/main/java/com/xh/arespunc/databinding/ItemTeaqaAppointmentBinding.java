/*
 * Binds the item_teaqa_appointment layout under a LinearLayout root: a FlowLayout, an ImageView, a
 * nested LinearLayout and three TextViews. inflate routes through bind, which finds each child by
 * ID in a fixed order and, when all are found, passes them to the private constructor, so every
 * public field is non-null for the life of the binding.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.flowlayout.FlowLayout;

public final class ItemTeaqaAppointmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final LinearLayout llTeacher;

  @NonNull
  public final TextView tvExpandRetract;

  @NonNull
  public final TextView tvQuesCount;

  @NonNull
  public final TextView tvTeacher;

  /**
   * Arguments arrive in the order bind finds them; the fields are final, so the binding never
   * points at a different view after creation.
   */
  private ItemTeaqaAppointmentBinding(@NonNull LinearLayout rootView,
      @NonNull FlowLayout flowLayout, @NonNull ImageView ivEnter, @NonNull LinearLayout llTeacher,
      @NonNull TextView tvExpandRetract, @NonNull TextView tvQuesCount,
      @NonNull TextView tvTeacher) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.ivEnter = ivEnter;
    this.llTeacher = llTeacher;
    this.tvExpandRetract = tvExpandRetract;
    this.tvQuesCount = tvQuesCount;
    this.tvTeacher = tvTeacher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeaqaAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root has no parent layout params until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeaqaAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true it must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_teaqa_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeaqaAppointmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six lookups run in sequence; a missing view at any step leaves the block with id still set
    // to that view's ID.
    missingId: {
      id = R.id.flow_layout;
      FlowLayout flowLayout = rootView.findViewById(id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.iv_enter;
      ImageView ivEnter = rootView.findViewById(id);
      if (ivEnter == null) {
        break missingId;
      }

      // ll_teacher is a LinearLayout found inside the root, a different object from the root
      // LinearLayout that getRoot returns.
      id = R.id.ll_teacher;
      LinearLayout llTeacher = rootView.findViewById(id);
      if (llTeacher == null) {
        break missingId;
      }

      id = R.id.tv_expand_retract;
      TextView tvExpandRetract = rootView.findViewById(id);
      if (tvExpandRetract == null) {
        break missingId;
      }

      id = R.id.tv_ques_count;
      TextView tvQuesCount = rootView.findViewById(id);
      if (tvQuesCount == null) {
        break missingId;
      }

      id = R.id.tv_teacher;
      TextView tvTeacher = rootView.findViewById(id);
      if (tvTeacher == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemTeaqaAppointmentBinding((LinearLayout) rootView, flowLayout, ivEnter,
          llTeacher, tvExpandRetract, tvQuesCount, tvTeacher);
    }
    // Names the absent view by its resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
