/*
 * Gives typed access to R.layout.note_permission_fragment: a ConstraintLayout root with a
 * RecyclerView and a RegularTitleBar inside. The inflate overloads inflate the layout and
 * optionally attach it before calling bind. bind casts the root first, then looks up the two
 * children in order and throws with the name of the first ID it cannot find.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;

public final class NotePermissionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view itself, stored a second time; bind passes the same object for rootView and
   * notepermission.
   */
  @NonNull
  public final ConstraintLayout notepermission;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RegularTitleBar titleBar;

  private NotePermissionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout notepermission, @NonNull RecyclerView recyclerView,
      @NonNull RegularTitleBar titleBar) {
    this.rootView = rootView;
    this.notepermission = notepermission;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotePermissionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotePermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root for bind. Attaching is done by hand, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.note_permission_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotePermissionFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // even if both children exist.
      ConstraintLayout notepermission = (ConstraintLayout) rootView;

      // Setting id before the lookup means that a break from here leaves id holding
      // R.id.recyclerView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new NotePermissionFragmentBinding((ConstraintLayout) rootView, notepermission,
          recyclerView, titleBar);
    }
    // If recyclerView is found but titleBar is not, id holds R.id.titleBar, and the message
    // carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
