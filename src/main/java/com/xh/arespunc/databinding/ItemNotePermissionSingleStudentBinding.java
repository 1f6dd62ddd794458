/*
 * Binds the item_note_permission_single_student layout: a ConstraintLayout root with a CheckBox, a
 * WidthDensityImageView and a TextView. bind finds them by ID in that order and stops at the first
 * one missing; inflate creates the tree first and then calls bind.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityImageView;

public final class ItemNotePermissionSingleStudentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Holds a WidthDensityImageView; bind throws ClassCastException if the view under txtAvatar has
   * another class.
   */
  @NonNull
  public final WidthDensityImageView txtAvatar;

  @NonNull
  public final TextView txtClassName;

  private ItemNotePermissionSingleStudentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull WidthDensityImageView txtAvatar,
      @NonNull TextView txtClassName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.txtAvatar = txtAvatar;
    this.txtClassName = txtClassName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotePermissionSingleStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotePermissionSingleStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_note_permission_single_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotePermissionSingleStudentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = com.xh.view.R.id.checkbox;
      // The checkbox ID is the com.xh.view one also used by ItemNotePermissionAllClassBinding, but
      // here the found view is assigned to a CheckBox. A layout that puts an ImageView under this
      // ID fails with ClassCastException.
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.txtAvatar;
      WidthDensityImageView txtAvatar = rootView.findViewById(id);
      if (txtAvatar == null) {
        break missingId;
      }

      id = R.id.txtClassName;
      TextView txtClassName = rootView.findViewById(id);
      if (txtClassName == null) {
        break missingId;
      }

      return new ItemNotePermissionSingleStudentBinding((ConstraintLayout) rootView, checkbox,
          txtAvatar, txtClassName);
    }
    // Reached only through a break, with id naming the first absent child. For a tree missing only
    // txtClassName, the other two lookups succeed and the message names txtClassName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
