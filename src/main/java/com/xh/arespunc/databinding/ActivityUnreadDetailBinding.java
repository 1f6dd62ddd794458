/*
 * Binds the unread detail screen, which embeds a nested item layout plus a frame, a list and a
 * title bar inside a ConstraintLayout root. The inflate overloads feed the root to bind. bind
 * locates the embedded view and hands it to ItemNotePermissionAllClassBinding.bind, then finds the
 * other children in order. Any missing child ends the search with its id reported. notepermission
 * is the root itself.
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

public final class ActivityUnreadDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * allClass is a nested binding rather than a view, giving typed access to the children of the
   * embedded layout.
   */
  @NonNull
  public final ItemNotePermissionAllClassBinding allClass;

  @NonNull
  public final FrameLayout frameAllClass;

  @NonNull
  public final ConstraintLayout notepermission;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RegularTitleBar titleBar;

  private ActivityUnreadDetailBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityUnreadDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnreadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without an attach during inflation; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_unread_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnreadDetailBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // all_class is found first as a plain View, so the null check covers the embedded layout's
      // root before its own binding is made.
      id = R.id.all_class;
      View allClass = rootView.findViewById(id);
      if (allClass == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found, so a failure inside it happens
      // before frame_all_class and the later views are searched.
      ItemNotePermissionAllClassBinding binding_allClass = ItemNotePermissionAllClassBinding.bind(allClass);

      id = R.id.frame_all_class;
      FrameLayout frameAllClass = rootView.findViewById(id);
      if (frameAllClass == null) {
        break missingId;
      }

      // notepermission is the root itself, so id is not reassigned and no lookup can fail at this
      // step; a non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout notepermission = (ConstraintLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // rootView and notepermission are the same view, passed as separate arguments to fill both
      // fields.
      return new ActivityUnreadDetailBinding((ConstraintLayout) rootView, binding_allClass,
          frameAllClass, notepermission, recyclerView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
