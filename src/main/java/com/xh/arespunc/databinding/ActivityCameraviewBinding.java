/*
 * Binds activity_cameraview: a ConstraintLayout root holding a CameraView and two image views.
 * Both inflate overloads create the tree and hand it to bind, which checks the children in order.
 * bind returns the binding only if all three exist; otherwise it throws with the first missing
 * ID's name. Callers reach the camera and its controls through the final fields.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.cameraview.CameraView;
import com.xh.arespunc.R;

public final class ActivityCameraviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraView cvImage;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCamera;

  /**
   * Private, so every instance passes the null checks in bind first.
   */
  private ActivityCameraviewBinding(@NonNull ConstraintLayout rootView, @NonNull CameraView cvImage,
      @NonNull ImageView ivBack, @NonNull ImageView ivCamera) {
    this.rootView = rootView;
    this.cvImage = cvImage;
    this.ivBack = ivBack;
    this.ivCamera = ivCamera;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here. The manual addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cameraview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraviewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the ID that failed.
    missingId: {
      id = R.id.cv_image;
      CameraView cvImage = rootView.findViewById(id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = rootView.findViewById(id);
      if (ivCamera == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityCameraviewBinding((ConstraintLayout) rootView, cvImage, ivBack, ivCamera);
    }
    // Only break statements reach here; the block otherwise ends in a return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
