/*
 * Holds typed references to the alert_vision_dialog layout: a LinearLayout root with a confirm
 * view and a content text view, and no cancel view. The inflate overloads build the tree and pass
 * its root to bind. bind returns a binding only if both children are found, and otherwise throws
 * naming the missing one.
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

public final class AlertVisionDialogBinding implements ViewBinding {
  /**
   * Root LinearLayout of the layout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityTextView confirm;

  @NonNull
  public final WidthDensityTextView dialogContent;

  private AlertVisionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityTextView confirm, @NonNull WidthDensityTextView dialogContent) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.dialogContent = dialogContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static AlertVisionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertVisionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the call return the layout root. A non-null parent must be
    // supplied if attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.alert_vision_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertVisionDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only two lookups, confirm then dialog_content; id holds whichever was being sought when the
    // break happened.
    missingId: {
      id = R.id.confirm;
      WidthDensityTextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      WidthDensityTextView dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new AlertVisionDialogBinding((LinearLayout) rootView, confirm, dialogContent);
    }
    // Maps the id to its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
