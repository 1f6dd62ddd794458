/*
 * Binds the activity_avchat layout to typed fields: a ConstraintLayout Group, an ImageView, a
 * WidthDensityImageView and five TextViews. inflate inflates the layout, attaches it to a parent
 * when asked, and passes the root to bind. bind looks up the eight children in order and builds
 * the binding only when all are found. The root must be a ConstraintLayout. A missing child ends
 * the lookups with a NullPointerException naming that child.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityImageView;

public final class ActivityAvchatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is not drawn itself; it references other views by id, for example to
   * change their visibility together. bind still requires it like the visible views.
   */
  @NonNull
  public final Group gpReceiver;

  @NonNull
  public final ImageView ivOaLabel;

  @NonNull
  public final WidthDensityImageView ivUserIcon;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReject;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, and called only from bind once each of the eight lookups has returned a view.
   */
  private ActivityAvchatBinding(@NonNull ConstraintLayout rootView, @NonNull Group gpReceiver,
      @NonNull ImageView ivOaLabel, @NonNull WidthDensityImageView ivUserIcon,
      @NonNull TextView tvAccept, @NonNull TextView tvCancel, @NonNull TextView tvName,
      @NonNull TextView tvReject, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.gpReceiver = gpReceiver;
    this.ivOaLabel = ivOaLabel;
    this.ivUserIcon = ivUserIcon;
    this.tvAccept = tvAccept;
    this.tvCancel = tvCancel;
    this.tvName = tvName;
    this.tvReject = tvReject;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvchatBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvchatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. Attaching is done by addView below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_avchat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvchatBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Lookups run in the field order shown, so when several views are missing, only the first
      // one in this order, starting with gp_receiver, is reported.
      Group gpReceiver = rootView.findViewById(R.id.gp_receiver);
      if (gpReceiver == null) {
        id = R.id.gp_receiver;
        break missingId;
      }
      ImageView ivOaLabel = rootView.findViewById(R.id.iv_oa_label);
      if (ivOaLabel == null) {
        id = R.id.iv_oa_label;
        break missingId;
      }
      WidthDensityImageView ivUserIcon = rootView.findViewById(R.id.iv_user_icon);
      if (ivUserIcon == null) {
        id = R.id.iv_user_icon;
        break missingId;
      }
      TextView tvAccept = rootView.findViewById(R.id.tv_accept);
      if (tvAccept == null) {
        id = R.id.tv_accept;
        break missingId;
      }
      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        id = R.id.tv_cancel;
        break missingId;
      }
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        id = R.id.tv_name;
        break missingId;
      }
      TextView tvReject = rootView.findViewById(R.id.tv_reject);
      if (tvReject == null) {
        id = R.id.tv_reject;
        break missingId;
      }
      TextView tvStatus = rootView.findViewById(R.id.tv_status);
      if (tvStatus == null) {
        id = R.id.tv_status;
        break missingId;
      }
      // The cast throws ClassCastException if the root given to bind is not a ConstraintLayout.
      return new ActivityAvchatBinding((ConstraintLayout) rootView, gpReceiver, ivOaLabel,
          ivUserIcon, tvAccept, tvCancel, tvName, tvReject, tvStatus);
    }
    // Resolves the missing id to its entry name, such as tv_status, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
