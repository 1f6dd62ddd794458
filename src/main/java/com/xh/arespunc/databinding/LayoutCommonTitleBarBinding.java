/*
 * Provides typed access to the title bar in layout_common_title_bar: a left image, an androidx
 * Toolbar, and right and title text views under a LinearLayout root. inflate builds the tree and
 * passes it to bind. bind checks the four children in a fixed order and returns the binding, or
 * throws naming the first ID it could not find.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class LayoutCommonTitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  /**
   * The androidx.appcompat Toolbar is the declared type, so the matching view must be that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WidthDensityTextView tvRight;

  @NonNull
  public final WidthDensityTextView tvTitle;

  private LayoutCommonTitleBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLeft,
      @NonNull Toolbar toolbar, @NonNull WidthDensityTextView tvRight,
      @NonNull WidthDensityTextView tvTitle) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.toolbar = toolbar;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attaching happens below and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_common_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonTitleBarBinding bind(@NonNull View rootView) {
    // After a break, this still holds the ID that failed. If only tv_right is missing, the message
    // names tv_right.
    int id;
    missingId: {
      id = R.id.iv_left;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_right;
      WidthDensityTextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      // This ID is read from com.xh.player.R instead of this package's R.
      id = com.xh.player.R.id.tv_title;
      WidthDensityTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutCommonTitleBarBinding((LinearLayout) rootView, ivLeft, toolbar, tvRight,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
