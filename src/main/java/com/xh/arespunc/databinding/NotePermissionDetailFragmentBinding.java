/*
 * Gives typed access to R.layout.note_permission_detail_fragment: a ConstraintLayout root, a
 * nested all_class section, a FrameLayout, a RecyclerView and a RegularTitleBar. bind resolves the
 * IDs in order, stops at the first missing one and throws with that ID's resource name. The
 * inflate overloads inflate the layout, attach it if asked, and then delegate to bind. The nested
 * section is exposed as an ItemNotePermissionAllClassBinding rather than as a bare view.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;

public final class NotePermissionDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built by passing the view found under R.id.all_class to
   * ItemNotePermissionAllClassBinding.bind.
   */
  @NonNull
  public final ItemNotePermissionAllClassBinding allClass;

  @NonNull
  public final FrameLayout frameAllClass;

  /**
   * The same object as rootView, kept under this second name.
   */
  @NonNull
  public final ConstraintLayout notepermission;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RegularTitleBar titleBar;

  private NotePermissionDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemNotePermissionAllClassBinding allClass, @NonNull FrameLayout frameAllClass,
      @NonNull ConstraintLayout notepermission, @NonNull RecyclerView recyclerView,
      @NonNull RegularTitleBar titleBar) {
    this.rootView = rootView;
    this.allClass = allClass;
    this.frameAllClass = frameAllClass;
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
  public static NotePermissionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotePermissionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind needs. When
    // attachToParent is true, the next lines need a non-null parent.
    View root = inflater.inflate(R.layout.note_permission_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotePermissionDetailFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ID is stored in id before each lookup, so after a break id names the view that was
    // missing.
    missingId: {
      id = R.id.all_class;
      View allClass = rootView.findViewById(id);
      if (allClass == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces ahead of
      // a missing frame_all_class, recyclerView or titleBar.
      ItemNotePermissionAllClassBinding binding_allClass = ItemNotePermissionAllClassBinding.bind(allClass);

      id = R.id.frame_all_class;
      FrameLayout frameAllClass = rootView.findViewById(id);
      if (frameAllClass == null) {
        break missingId;
      }

      // Needs no lookup or null check. A root that is not a ConstraintLayout throws
      // ClassCastException here, before recyclerView and titleBar are looked up.
      ConstraintLayout notepermission = (ConstraintLayout) rootView;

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

      return new NotePermissionDetailFragmentBinding((ConstraintLayout) rootView, binding_allClass,
          frameAllClass, notepermission, recyclerView, titleBar);
    }
    // For example, if titleBar is absent, id still holds R.id.titleBar and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
