/*
 * Binds dialog_view_exit_group, holding its cancel, confirm and content views, all of type
 * WidthDensityTextView. A holder can come from inflating the layout through either overload, or
 * from binding a tree that already exists. bind resolves each required id in turn and throws a
 * NullPointerException naming the first that is absent. Otherwise it wraps the LinearLayout root
 * and the three children in final fields.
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

public final class DialogViewExitGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityTextView cancel;

  @NonNull
  public final WidthDensityTextView confirm;

  @NonNull
  public final WidthDensityTextView dialogContent;

  private DialogViewExitGroupBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityTextView cancel, @NonNull WidthDensityTextView confirm,
      @NonNull WidthDensityTextView dialogContent) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.dialogContent = dialogContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViewExitGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller later adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogViewExitGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, then added by addView if requested. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_view_exit_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViewExitGroupBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.cancel;
      // findViewById returns the match cast to WidthDensityTextView. A different view class under
      // cancel, confirm or dialog_content throws ClassCastException rather than reaching the
      // missing-view message.
      WidthDensityTextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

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

      // Runs only after all three children were found; the root must still be a LinearLayout, or
      // the cast throws.
      return new DialogViewExitGroupBinding((LinearLayout) rootView, cancel, confirm,
          dialogContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
