/*
 * Binds the parent-contact layout, whose RelativeLayout root holds a ProcessView and a
 * RecyclerView. The inflate overloads inflate fragment_parent_contact and pass its root to bind.
 * bind looks up both children by id and throws a NullPointerException naming the first absent one,
 * so every instance holds both views non-null.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.ProcessView;

public final class FragmentParentContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProcessView progressBar;

  @NonNull
  public final RecyclerView recycleContactList;

  private FragmentParentContactBinding(@NonNull RelativeLayout rootView,
      @NonNull ProcessView progressBar, @NonNull RecyclerView recycleContactList) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recycleContactList = recycleContactList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout's own root. The parent only supplies
    // layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_parent_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParentContactBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // progress_bar is checked before recycle_contact_list, so if both are absent the message
      // names progress_bar.
      id = R.id.progress_bar;
      ProcessView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycle_contact_list;
      RecyclerView recycleContactList = rootView.findViewById(id);
      if (recycleContactList == null) {
        break missingId;
      }

      // Throws a ClassCastException if the bound root is not a RelativeLayout.
      return new FragmentParentContactBinding((RelativeLayout) rootView, progressBar,
          recycleContactList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
