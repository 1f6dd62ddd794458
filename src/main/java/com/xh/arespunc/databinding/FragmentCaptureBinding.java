/*
 * Binds the fragment_capture layout into typed fields: a root ConstraintLayout holding a
 * CaptureView, a CameraX PreviewView and two Guidelines. inflate builds the view tree and hands it
 * to bind. bind looks up each required child by ID in a fixed order and either constructs the
 * binding with all of them or throws, naming the first one that is absent. The root is exposed
 * twice, through getRoot and through the container field, and both refer to the same object.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.arespunc.video.widget.CaptureView;

public final class FragmentCaptureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CaptureView captureView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline horizontalGuideline;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final Guideline verticalGuideline;

  private FragmentCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull CaptureView captureView, @NonNull ConstraintLayout container,
      @NonNull Guideline horizontalGuideline, @NonNull PreviewView previewView,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.captureView = captureView;
    this.container = container;
    this.horizontalGuideline = horizontalGuideline;
    this.previewView = previewView;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaptureBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failure one exit. Each lookup first records its ID in id, so a
    // break carries the exact missing ID out to the message built after the block.
    missingId: {
      id = R.id.capture_view;
      CaptureView captureView = rootView.findViewById(R.id.capture_view);
      if (captureView == null) {
        break missingId;
      }

      // No lookup is needed here because container is the root itself, cast to ConstraintLayout. A
      // root of any other type throws ClassCastException at this point.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.horizontal_guideline;
      Guideline horizontalGuideline = rootView.findViewById(R.id.horizontal_guideline);
      if (horizontalGuideline == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = rootView.findViewById(R.id.previewView);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.vertical_guideline;
      Guideline verticalGuideline = rootView.findViewById(R.id.vertical_guideline);
      if (verticalGuideline == null) {
        break missingId;
      }

      return new FragmentCaptureBinding((ConstraintLayout) rootView, captureView, container,
          horizontalGuideline, previewView, verticalGuideline);
    }
    // getResourceName turns the int ID into a readable package:type/entry name. For example, a
    // missing previewView yields a message ending in id/previewView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
