/*
 * Holds the views of the activity_handwriting layout. The root is a RelativeLayout with a
 * HandWritingToolView, a ViewPager2, six ImageViews, a loading LinearLayout, a toolbar
 * RelativeLayout and four TextViews. The two inflate overloads create the view tree and pass its
 * root to bind. bind looks up all fourteen children by id, in the order the fields are declared.
 * If any lookup returns null, bind stops and throws with that view's resource name. Otherwise it
 * passes everything to the private constructor, so each public field of a built binding holds a
 * view.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.xh.arespunc.R;
import com.xh.handwritingtool.weiget.HandWritingToolView;

public final class ActivityHandwritingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HandWritingToolView handWritingTools;

  @NonNull
  public final ViewPager2 imageViewPager2;

  @NonNull
  public final ImageView ivAddPage;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivGoLeft;

  @NonNull
  public final ImageView ivGoRight;

  @NonNull
  public final ImageView ivHangup;

  @NonNull
  public final ImageView ivLoading;

  /**
   * This field is typed TextView, unlike the ImageView fields around it. bind stores the
   * iv_provider lookup in a TextView local, so a view of another class under that id throws
   * ClassCastException inside bind.
   */
  @NonNull
  public final TextView ivProvider;

  @NonNull
  public final LinearLayout llLoading;

  /**
   * A nested RelativeLayout found by its own id, separate from the private root, which shares its
   * class.
   */
  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final TextView tvBadNet;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvLoadingTip;

  private ActivityHandwritingBinding(@NonNull RelativeLayout rootView,
      @NonNull HandWritingToolView handWritingTools, @NonNull ViewPager2 imageViewPager2,
      @NonNull ImageView ivAddPage, @NonNull ImageView ivClear, @NonNull ImageView ivGoLeft,
      @NonNull ImageView ivGoRight, @NonNull ImageView ivHangup, @NonNull ImageView ivLoading,
      @NonNull TextView ivProvider, @NonNull LinearLayout llLoading,
      @NonNull RelativeLayout rlToolbar, @NonNull TextView tvBadNet, @NonNull TextView tvDuration,
      @NonNull TextView tvLoadingTip) {
    this.rootView = rootView;
    this.handWritingTools = handWritingTools;
    this.imageViewPager2 = imageViewPager2;
    this.ivAddPage = ivAddPage;
    this.ivClear = ivClear;
    this.ivGoLeft = ivGoLeft;
    this.ivGoRight = ivGoRight;
    this.ivHangup = ivHangup;
    this.ivLoading = ivLoading;
    this.ivProvider = ivProvider;
    this.llLoading = llLoading;
    this.rlToolbar = rlToolbar;
    this.tvBadNet = tvBadNet;
    this.tvDuration = tvDuration;
    this.tvLoadingTip = tvLoadingTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHandwritingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching. The root's layout_
    // attributes are not applied, and the caller must add the root to the view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHandwritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. Attaching is a
    // separate addView call, so the flag must be false when parent is null.
    View root = inflater.inflate(R.layout.activity_handwriting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHandwritingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Example: suppose iv_go_right is missing but the five views before it were found. The block
    // exits with id equal to R.id.iv_go_right, and the eight lookups after it, from iv_hangup to
    // tv_loading_tip, never run.
    missingId: {
      id = R.id.HandWritingTools;
      HandWritingToolView handWritingTools = rootView.findViewById(id);
      if (handWritingTools == null) {
        break missingId;
      }

      id = R.id.image_view_pager2;
      ViewPager2 imageViewPager2 = rootView.findViewById(id);
      if (imageViewPager2 == null) {
        break missingId;
      }

      id = R.id.iv_add_page;
      ImageView ivAddPage = rootView.findViewById(id);
      if (ivAddPage == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_go_left;
      ImageView ivGoLeft = rootView.findViewById(id);
      if (ivGoLeft == null) {
        break missingId;
      }

      id = R.id.iv_go_right;
      ImageView ivGoRight = rootView.findViewById(id);
      if (ivGoRight == null) {
        break missingId;
      }

      id = R.id.iv_hangup;
      ImageView ivHangup = rootView.findViewById(id);
      if (ivHangup == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_provider;
      TextView ivProvider = rootView.findViewById(id);
      if (ivProvider == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = rootView.findViewById(id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = rootView.findViewById(id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.tv_bad_net;
      TextView tvBadNet = rootView.findViewById(id);
      if (tvBadNet == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_loading_tip;
      TextView tvLoadingTip = rootView.findViewById(id);
      if (tvLoadingTip == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. The cast happens only after all fourteen lookups have
      // succeeded.
      return new ActivityHandwritingBinding((RelativeLayout) rootView, handWritingTools,
          imageViewPager2, ivAddPage, ivClear, ivGoLeft, ivGoRight, ivHangup, ivLoading, ivProvider,
          llLoading, rlToolbar, tvBadNet, tvDuration, tvLoadingTip);
    }
    // getResourceName gives the package:type/entry form of the id that was left when the block
    // exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
