/*
 * Wraps the friends request layout, whose root FrameLayout is itself the only exposed view, named
 * container.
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

public final class ActivityFriendsRequestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityFriendsRequestBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendsRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendsRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_friends_request, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps bind working on the FrameLayout itself; a null parent with
      // attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendsRequestBinding bind(@NonNull View rootView) {
    // No child is looked up, so the only failure besides a wrong root type is a null root,
    // reported with the literal message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and getRoot() return the same object; the cast throws ClassCastException if the
    // root is not a FrameLayout.
    FrameLayout frameLayout = (FrameLayout) rootView;

    return new ActivityFriendsRequestBinding((FrameLayout) rootView, frameLayout);
  }
}
