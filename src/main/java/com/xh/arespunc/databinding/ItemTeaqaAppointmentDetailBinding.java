/*
 * Binds the item_teaqa_appointment_detail layout, a ConstraintLayout root with four TextViews.
 * bind resolves each TextView by ID, reports the first absent one through a NullPointerException
 * naming its resource, and otherwise builds the binding; both inflate overloads delegate to it
 * after inflating.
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

public final class ItemTeaqaAppointmentDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAppointmentTime;

  @NonNull
  public final TextView tvAskQuestion;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvSpotHeadCount;

  /**
   * Reached only from bind, after every argument has been found, so no field can be null.
   */
  private ItemTeaqaAppointmentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAppointmentTime, @NonNull TextView tvAskQuestion,
      @NonNull TextView tvPermission, @NonNull TextView tvSpotHeadCount) {
    this.rootView = rootView;
    this.tvAppointmentTime = tvAppointmentTime;
    this.tvAskQuestion = tvAskQuestion;
    this.tvPermission = tvPermission;
    this.tvSpotHeadCount = tvSpotHeadCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeaqaAppointmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeaqaAppointmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes layout params; the addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_teaqa_appointment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeaqaAppointmentDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // IDs are checked as tv_appointment_time, tv_ask_question, tv_permission, then
    // tv_spot_head_count; findViewById searches the root and its descendants.
    missingId: {
      id = R.id.tv_appointment_time;
      TextView tvAppointmentTime = rootView.findViewById(id);
      if (tvAppointmentTime == null) {
        break missingId;
      }

      id = R.id.tv_ask_question;
      TextView tvAskQuestion = rootView.findViewById(id);
      if (tvAskQuestion == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = rootView.findViewById(id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tv_spot_head_count;
      TextView tvSpotHeadCount = rootView.findViewById(id);
      if (tvSpotHeadCount == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another type throws ClassCastException.
      return new ItemTeaqaAppointmentDetailBinding((ConstraintLayout) rootView, tvAppointmentTime,
          tvAskQuestion, tvPermission, tvSpotHeadCount);
    }
    // Converts the ID that failed into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
