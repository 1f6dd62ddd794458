/*
 * Binds the item_note_permission_single_class layout, a ConstraintLayout holding one ImageView and
 * four TextViews. inflate creates the tree, optionally adds it to a parent, and passes its root to
 * bind. bind finds the five children by ID in field order and builds the holder only when every
 * one exists.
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

public final class ItemNotePermissionSingleClassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView txtClassName;

  @NonNull
  public final TextView txtEnrollYear;

  @NonNull
  public final TextView txtOpenNum;

  @NonNull
  public final TextView txtPeopleNum;

  private ItemNotePermissionSingleClassBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull TextView txtClassName, @NonNull TextView txtEnrollYear,
      @NonNull TextView txtOpenNum, @NonNull TextView txtPeopleNum) {
    this.rootView = rootView;
    this.image = image;
    this.txtClassName = txtClassName;
    this.txtEnrollYear = txtEnrollYear;
    this.txtOpenNum = txtOpenNum;
    this.txtPeopleNum = txtPeopleNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotePermissionSingleClassBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root's layout parameters are not
    // derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotePermissionSingleClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_note_permission_single_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotePermissionSingleClassBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The image ID is read from the com.xh.view R class, while the four text IDs come from this
      // package's R. The layout must give its ImageView that same ID.
      id = com.xh.view.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.txtClassName;
      TextView txtClassName = rootView.findViewById(id);
      if (txtClassName == null) {
        break missingId;
      }

      id = R.id.txtEnrollYear;
      TextView txtEnrollYear = rootView.findViewById(id);
      if (txtEnrollYear == null) {
        break missingId;
      }

      id = R.id.txtOpenNum;
      TextView txtOpenNum = rootView.findViewById(id);
      if (txtOpenNum == null) {
        break missingId;
      }

      id = R.id.txtPeopleNum;
      TextView txtPeopleNum = rootView.findViewById(id);
      if (txtPeopleNum == null) {
        break missingId;
      }

      // Built only after all five lookups succeed, so no field of the holder is null; the root is
      // cast to ConstraintLayout.
      return new ItemNotePermissionSingleClassBinding((ConstraintLayout) rootView, image,
          txtClassName, txtEnrollYear, txtOpenNum, txtPeopleNum);
    }
    // If txtOpenNum were missing, the first three lookups would pass, id would hold
    // R.id.txtOpenNum at the break, and the message would name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
