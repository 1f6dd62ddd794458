/*
 * Binds the activity_platform_login_auth layout. The inflate overloads inflate it and pass the
 * root to bind, which finds eight required children and builds an instance holding them with the
 * ConstraintLayout root. The first child that cannot be found ends binding with a
 * NullPointerException naming its id.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;

public final class ActivityPlatformLoginAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up like any other child, so removing this Guideline from the layout makes bind fail
   * even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView ivAuthTip;

  @NonNull
  public final RegularTitleBar titleBar;

  @NonNull
  public final TextView tvAuthInfo;

  @NonNull
  public final TextView tvAuthTip;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCommit;

  /**
   * Only bind calls this. Five parameters are TextViews, so only the argument order in bind's call
   * keeps each of them on its own view.
   */
  private ActivityPlatformLoginAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLine, @NonNull ImageView ivAuthTip,
      @NonNull RegularTitleBar titleBar, @NonNull TextView tvAuthInfo,
      @NonNull TextView tvAuthTip, @NonNull TextView tvBack, @NonNull TextView tvCancel,
      @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.ivAuthTip = ivAuthTip;
    this.titleBar = titleBar;
    this.tvAuthInfo = tvAuthInfo;
    this.tvAuthTip = tvAuthTip;
    this.tvBack = tvBack;
    this.tvCancel = tvCancel;
    this.tvCommit = tvCommit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlatformLoginAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlatformLoginAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so the returned view is the layout root. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_platform_login_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlatformLoginAuthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so when a lookup returns null and the block breaks, id
      // names the missing view; lookups stop at the first failure.
      id = R.id.guide_line;
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.iv_auth_tip;
      ImageView ivAuthTip = rootView.findViewById(id);
      if (ivAuthTip == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_auth_info;
      TextView tvAuthInfo = rootView.findViewById(id);
      if (tvAuthInfo == null) {
        break missingId;
      }

      id = R.id.tv_auth_tip;
      TextView tvAuthTip = rootView.findViewById(id);
      if (tvAuthTip == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown even after all eight views were found.
      return new ActivityPlatformLoginAuthBinding((ConstraintLayout) rootView, guideLine,
          ivAuthTip, titleBar, tvAuthInfo, tvAuthTip, tvBack, tvCancel, tvCommit);
    }
    // Example: with tv_cancel absent, checks pass through tv_back and then break with id equal to
    // R.id.tv_cancel. tv_commit is never looked up, and the message ends with tv_cancel's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
