/*
 * Binds the activity_launcher layout, a RelativeLayout root with one ImageView, so the launcher
 * image is reached through the launcherImage field. inflate builds the tree from the layout, and
 * bind checks that launcher_image exists before returning the binding. If it is missing, bind
 * throws with the id's resource name.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView launcherImage;

  private ActivityLauncherBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView launcherImage) {
    this.rootView = rootView;
    this.launcherImage = launcherImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the explicit addView rather than by the inflater, so bind
    // always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.launcher_image;
      ImageView launcherImage = rootView.findViewById(id);
      if (launcherImage == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout.
      return new ActivityLauncherBinding((RelativeLayout) rootView, launcherImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
