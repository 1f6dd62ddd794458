/*
 * Binds the activity_qa_permission_detail layout, rooted at a LinearLayout, including a nested
 * binding for an included item layout. bind finds the children in a fixed order and hands the
 * all_class view to ItemNotePermissionAllClassBinding.bind. It reuses the root itself as the
 * notepermission field. A missing child ends binding with a NullPointerException naming its id.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;

public final class ActivityQaPermissionDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding object rather than a view; the included layout's views are reached through
   * it.
   */
  @NonNull
  public final ItemNotePermissionAllClassBinding allClass;

  @NonNull
  public final FrameLayout frameAllClass;

  /**
   * The same object as the root: bind sets it by casting rootView, not by a lookup.
   */
  @NonNull
  public final LinearLayout notepermission;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RegularTitleBar titleBar;

  private ActivityQaPermissionDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ItemNotePermissionAllClassBinding allClass, @NonNull FrameLayout frameAllClass,
      @NonNull LinearLayout notepermission, @NonNull RecyclerView recyclerView,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQaPermissionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQaPermissionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qa_permission_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQaPermissionDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.all_class;
      // Found as a plain View because the nested binding does its own typing; it is passed to the
      // nested bind only after the null check.
      View allClass = rootView.findViewById(id);
      if (allClass == null) {
        break missingId;
      }
      ItemNotePermissionAllClassBinding binding_allClass = ItemNotePermissionAllClassBinding.bind(allClass);

      id = R.id.frame_all_class;
      FrameLayout frameAllClass = rootView.findViewById(id);
      if (frameAllClass == null) {
        break missingId;
      }

      // No findViewById and no null check here, because the root itself fills this field and
      // cannot be missing. id keeps the frame_all_class value, since no lookup happens.
      LinearLayout notepermission = (LinearLayout) rootView;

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

      // The root is passed twice, as rootView and as notepermission; both casts need a
      // LinearLayout root.
      return new ActivityQaPermissionDetailBinding((LinearLayout) rootView, binding_allClass,
          frameAllClass, notepermission, recyclerView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
