/*
 * Binds the activity_image_xhpreview layout: a RelativeLayout root containing a PhotoViewPager and
 * an ImgChatOperationLayout, exposed as public final fields. The inflate overloads create the tree
 * and defer to bind. bind resolves operation_layout first and viewpager second, so a layout
 * lacking both is reported as missing operation_layout.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.ImgChatOperationLayout;
import com.xh.common.widget.PhotoViewPager;

public final class ActivityImageXhpreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImgChatOperationLayout operationLayout;

  @NonNull
  public final PhotoViewPager viewpager;

  private ActivityImageXhpreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImgChatOperationLayout operationLayout, @NonNull PhotoViewPager viewpager) {
    this.rootView = rootView;
    this.operationLayout = operationLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageXhpreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageXhpreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The optional addView below is the only attach step, and
    // it needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_image_xhpreview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageXhpreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives one shared exit. Any null lookup breaks out with id still set, and
    // the code after the block turns that id into an exception.
    missingId: {
      id = R.id.operation_layout;
      ImgChatOperationLayout operationLayout = rootView.findViewById(id);
      if (operationLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      PhotoViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityImageXhpreviewBinding((RelativeLayout) rootView, operationLayout, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
