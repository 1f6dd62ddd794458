/*
 * Holds typed references to the alert_delete_group layout: a LinearLayout root with cancel,
 * confirm and content text views. Either inflate overload builds the tree from the layout and
 * passes the root to bind. bind finds the three children by id and returns a binding only when all
 * of them exist. A missing child causes a NullPointerException naming its resource.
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

public final class AlertDeleteGroupBinding implements ViewBinding {
  /**
   * The layout's LinearLayout root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityTextView cancelDeleteGroup;

  @NonNull
  public final WidthDensityTextView confirmDeleteGroup;

  @NonNull
  public final WidthDensityTextView dialogContent;

  private AlertDeleteGroupBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityTextView cancelDeleteGroup,
      @NonNull WidthDensityTextView confirmDeleteGroup,
      @NonNull WidthDensityTextView dialogContent) {
    this.rootView = rootView;
    this.cancelDeleteGroup = cancelDeleteGroup;
    this.confirmDeleteGroup = confirmDeleteGroup;
    this.dialogContent = dialogContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is not attached and gets no layout params from a container.
   */
  @NonNull
  public static AlertDeleteGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDeleteGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root instead of the parent. Attaching
    // happens below, and only when asked.
    View root = inflater.inflate(R.layout.alert_delete_group, parent, false);
    // A null parent combined with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDeleteGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id first, so a break leaves id on the first absent view, checked in
    // the order cancel_delete_group, confirm_delete_group, dialog_content.
    missingId: {
      id = R.id.cancel_delete_group;
      WidthDensityTextView cancelDeleteGroup = rootView.findViewById(id);
      if (cancelDeleteGroup == null) {
        break missingId;
      }

      id = R.id.confirm_delete_group;
      WidthDensityTextView confirmDeleteGroup = rootView.findViewById(id);
      if (confirmDeleteGroup == null) {
        break missingId;
      }

      // The search is limited to this root's subtree, so dialog_content finds this layout's view
      // even though other layouts use the same id.
      id = R.id.dialog_content;
      WidthDensityTextView dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      return new AlertDeleteGroupBinding((LinearLayout) rootView, cancelDeleteGroup,
          confirmDeleteGroup, dialogContent);
    }
    // The numeric id is turned into a resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
