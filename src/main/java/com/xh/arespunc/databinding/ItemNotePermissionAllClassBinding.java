/*
 * Binds the item_note_permission_all_class layout: a ConstraintLayout root with an ImageView and
 * two TextViews below it. inflate creates the tree and calls bind, which looks the three children
 * up by ID and returns a holder only if all are found.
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
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class ItemNotePermissionAllClassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView openNum;

  @NonNull
  public final TextView txtAllClass;

  private ItemNotePermissionAllClassBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkbox, @NonNull TextView openNum, @NonNull TextView txtAllClass) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.openNum = openNum;
    this.txtAllClass = txtAllClass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotePermissionAllClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotePermissionAllClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_note_permission_all_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotePermissionAllClassBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This ID comes from the com.xh.view R class rather than this package's, so the layout must
      // use that checkbox ID for the lookup to succeed. The view found must be an ImageView here,
      // while ItemNotePermissionSingleStudentBinding expects a CheckBox under the same ID.
      id = com.xh.view.R.id.checkbox;
      ImageView checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.openNum;
      TextView openNum = rootView.findViewById(id);
      if (openNum == null) {
        break missingId;
      }

      id = R.id.txtAllClass;
      TextView txtAllClass = rootView.findViewById(id);
      if (txtAllClass == null) {
        break missingId;
      }

      return new ItemNotePermissionAllClassBinding((ConstraintLayout) rootView, checkbox, openNum,
          txtAllClass);
    }
    // On failure id still holds the last ID tried, which is the missing one; for a tree without
    // openNum, the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
