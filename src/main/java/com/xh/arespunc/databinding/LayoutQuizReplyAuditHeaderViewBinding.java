/*
 * Binds the quiz reply audit header layout. inflate builds the view tree from that layout and
 * hands its root to bind. bind looks up the single pending-review-count TextView and wraps it,
 * with the FrameLayout root, in a holder whose fields are final. Callers read the view through the
 * public field and place the tree through getRoot.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class LayoutQuizReplyAuditHeaderViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvPendingReviewCount;

  private LayoutQuizReplyAuditHeaderViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvPendingReviewCount) {
    this.rootView = rootView;
    this.tvPendingReviewCount = tvPendingReviewCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizReplyAuditHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizReplyAuditHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater take layout params from the
    // parent without adding the view. The view is added only in the next step, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_quiz_reply_audit_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizReplyAuditHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id last searched for, so if the lookup returns null the exception below can
    // name tv_pending_review_count.
    missingId: {
      id = R.id.tv_pending_review_count;
      TextView tvPendingReviewCount = rootView.findViewById(id);
      if (tvPendingReviewCount == null) {
        break missingId;
      }

      return new LayoutQuizReplyAuditHeaderViewBinding((FrameLayout) rootView,
          tvPendingReviewCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
