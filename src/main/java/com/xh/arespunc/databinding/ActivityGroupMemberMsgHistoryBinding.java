/*
 * Binds the message history screen: a list, a swipe-to-refresh container, a title bar and an
 * empty-state text, under a ConstraintLayout root. Every entry point ends in bind, which resolves
 * the four views by id and builds the instance only when all are found, so no field is ever null.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;

public final class ActivityGroupMemberMsgHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout srl;

  @NonNull
  public final RegularTitleBar titleBar;

  @NonNull
  public final TextView tvEmpty;

  private ActivityGroupMemberMsgHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rv, @NonNull SwipeRefreshLayout srl, @NonNull RegularTitleBar titleBar,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rv = rv;
    this.srl = srl;
    this.titleBar = titleBar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupMemberMsgHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMemberMsgHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the optional addView below does, so bind receives the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_group_member_msg_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMemberMsgHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      // Each lookup searches the whole tree under rootView, so views nested inside one another are
      // still found directly from the root.
      id = R.id.srl;
      SwipeRefreshLayout srl = rootView.findViewById(id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      // All four lookups passed; the root cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ActivityGroupMemberMsgHistoryBinding((ConstraintLayout) rootView, rv, srl,
          titleBar, tvEmpty);
    }
    // id still holds the value from the failing step; with rv present but srl absent, the message
    // names srl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
