/*
 * Wraps the inflated activity_head_image_preview layout, a ConstraintLayout root holding one
 * WidthDensityImageView, so callers get that view as a typed field instead of looking it up. Both
 * inflate overloads build the view tree and hand it to bind. bind finds the image by its id and is
 * the only path to the private constructor.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityImageView;

public final class ActivityHeadImagePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WidthDensityImageView ivHeadPortrait;

  private ActivityHeadImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WidthDensityImageView ivHeadPortrait) {
    this.rootView = rootView;
    this.ivHeadPortrait = ivHeadPortrait;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeadImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeadImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done separately below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_head_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeadImagePreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_head_portrait;
      WidthDensityImageView ivHeadPortrait = rootView.findViewById(id);
      if (ivHeadPortrait == null) {
        break missingId;
      }

      return new ActivityHeadImagePreviewBinding((ConstraintLayout) rootView, ivHeadPortrait);
    }
    // Reached only when a lookup returned null. id still holds the failed resource, whose full
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
