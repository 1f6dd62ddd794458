/*
 * Binds the reply audit permission tip layout, whose root is itself a TextView with no children to
 * look up. inflate creates that view, and bind casts it and stores the same object as both root
 * and tipReplyAuditPermission.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class LayoutReplyAuditPermTipBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tipReplyAuditPermission;

  private LayoutReplyAuditPermTipBinding(@NonNull TextView rootView,
      @NonNull TextView tipReplyAuditPermission) {
    this.rootView = rootView;
    this.tipReplyAuditPermission = tipReplyAuditPermission;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReplyAuditPermTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReplyAuditPermTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_reply_audit_perm_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReplyAuditPermTipBinding bind(@NonNull View rootView) {
    // With no child ids to resolve, the only check is on the argument itself. A root that is not a
    // TextView fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tipReplyAuditPermission = (TextView) rootView;

    // getRoot and the public field therefore return the same view instance.
    return new LayoutReplyAuditPermTipBinding((TextView) rootView, tipReplyAuditPermission);
  }
}
