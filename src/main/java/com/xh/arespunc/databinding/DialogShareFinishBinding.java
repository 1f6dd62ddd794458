/*
 * Binds dialog_share_finish, whose three required children are all WidthDensityTextView instances:
 * a content view and left and right actions. Callers inflate through either overload, or bind an
 * existing tree. The result holds direct references, so the layout is searched once instead of on
 * every access. A root that is not a LinearLayout, or any absent child, prevents a holder from
 * being built.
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
import com.xh.common.widget.WidthDensityTextView;

public final class DialogShareFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityTextView dialogContent;

  @NonNull
  public final WidthDensityTextView tvLeft;

  @NonNull
  public final WidthDensityTextView tvRight;

  private DialogShareFinishBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityTextView dialogContent, @NonNull WidthDensityTextView tvLeft,
      @NonNull WidthDensityTextView tvRight) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller decides later where the root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is split from inflation: the root is always inflated unattached, then optionally
    // added. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_share_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareFinishBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.dialog_content;
      // Each lookup searches rootView and its descendants. A view found under dialog_content that
      // is not a WidthDensityTextView throws ClassCastException at this assignment.
      WidthDensityTextView dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.tv_left;
      WidthDensityTextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      WidthDensityTextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      // Reached only when all three lookups are non-null; the cast still requires a LinearLayout
      // root.
      return new DialogShareFinishBinding((LinearLayout) rootView, dialogContent, tvLeft, tvRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
