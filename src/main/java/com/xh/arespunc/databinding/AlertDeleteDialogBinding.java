/*
 * Holds typed references to the alert_delete_dialog layout: a LinearLayout root plus a cancel
 * view, a confirm view and a content text view. The inflate overloads build the tree and pass it
 * to bind. bind looks up the three children and either returns a complete instance or throws
 * naming the missing id.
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

public final class AlertDeleteDialogBinding implements ViewBinding {
  /**
   * Top LinearLayout of the layout, exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityTextView cancelDelete;

  @NonNull
  public final WidthDensityTextView confirmDelete;

  @NonNull
  public final WidthDensityTextView dialogContent;

  private AlertDeleteDialogBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityTextView cancelDelete, @NonNull WidthDensityTextView confirmDelete,
      @NonNull WidthDensityTextView dialogContent) {
    this.rootView = rootView;
    this.cancelDelete = cancelDelete;
    this.confirmDelete = confirmDelete;
    this.dialogContent = dialogContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and has no parent-derived layout params.
   */
  @NonNull
  public static AlertDeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root. When attachToParent is true,
    // parent must not be null for the addView below.
    View root = inflater.inflate(R.layout.alert_delete_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDeleteDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being searched for, so on a break it names the first missing view,
    // checked as cancel_delete, confirm_delete, dialog_content.
    missingId: {
      id = R.id.cancel_delete;
      WidthDensityTextView cancelDelete = rootView.findViewById(id);
      if (cancelDelete == null) {
        break missingId;
      }

      id = R.id.confirm_delete;
      WidthDensityTextView confirmDelete = rootView.findViewById(id);
      if (confirmDelete == null) {
        break missingId;
      }

      // findViewById searches only rootView and its descendants, so this id, also used by other
      // layouts, resolves to this layout's view.
      id = R.id.dialog_content;
      WidthDensityTextView dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      return new AlertDeleteDialogBinding((LinearLayout) rootView, cancelDelete, confirmDelete,
          dialogContent);
    }
    // The resource name turns the numeric id into readable text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
