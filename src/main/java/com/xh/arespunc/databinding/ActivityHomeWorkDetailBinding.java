/*
 * Binds the activity_home_work_detail layout, a LinearLayout root with a RegularTitleBar and a
 * WebViewWithProcessBar, into typed fields. Both inflate overloads end in bind. bind looks up the
 * title bar and then the web view by id, and returns the binding only when both exist.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;
import com.xh.common.widget.WebViewWithProcessBar;

public final class ActivityHomeWorkDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RegularTitleBar titleBar;

  @NonNull
  public final WebViewWithProcessBar webView;

  private ActivityHomeWorkDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RegularTitleBar titleBar, @NonNull WebViewWithProcessBar webView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeWorkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeWorkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the root take layout parameters from the
    // parent without being added yet.
    View root = inflater.inflate(R.layout.activity_home_work_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeWorkDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.title_bar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebViewWithProcessBar webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a view of another type passed to bind raises
      // ClassCastException here.
      return new ActivityHomeWorkDetailBinding((LinearLayout) rootView, titleBar, webView);
    }
    // getResourceName turns the failed id into a readable package:id/name string, so the message
    // points at the view absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
