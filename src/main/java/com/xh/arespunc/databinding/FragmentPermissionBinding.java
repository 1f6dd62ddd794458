/*
 * Binds fragment_permission, whose root FrameLayout itself serves as the permission container,
 * with no child lookups. Because bind performs no id search, it cannot fail for a missing view. It
 * throws only on a null root or, through the cast, on a root that is not a FrameLayout.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class FragmentPermissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout permissionContainer;

  private FragmentPermissionBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout permissionContainer) {
    this.rootView = rootView;
    this.permissionContainer = permissionContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // permissionContainer and rootView end up as the same object, so getRoot() and
    // permissionContainer return one and the same view.
    FrameLayout permissionContainer = (FrameLayout) rootView;

    return new FragmentPermissionBinding((FrameLayout) rootView, permissionContainer);
  }
}
