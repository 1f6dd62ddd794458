/*
 * Binds activity_camera_photo_result: a ConstraintLayout root holding a photo image view and
 * cancel and confirm text views. Inflating goes through inflate, which defers to bind, and bind
 * finds the three children in order. When one is absent, bind throws a NullPointerException whose
 * message carries that view's resource name. After construction the three fields and the root
 * never change.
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

public final class ActivityCameraPhotoResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Parameter order matches the fields. tvCancel and tvConfirm are both TextView, so exchanging
   * them would compile unnoticed.
   */
  private ActivityCameraPhotoResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPhoto, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraPhotoResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraPhotoResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent only for layout parameters; attaching happens separately when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_camera_photo_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraPhotoResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The photo view is checked first, so a layout lacking every child reports iv_photo.
      id = R.id.iv_photo;
      ImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      // Uses the ID constant from the com.lzy.imagepicker R class, not this module's R, to find
      // the cancel view.
      id = com.lzy.imagepicker.R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Succeeds only when the root element is a ConstraintLayout.
      return new ActivityCameraPhotoResultBinding((ConstraintLayout) rootView, ivPhoto, tvCancel,
          tvConfirm);
    }
    // id holds the constant of the lookup that broke out, so the name reported is the exact one
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
