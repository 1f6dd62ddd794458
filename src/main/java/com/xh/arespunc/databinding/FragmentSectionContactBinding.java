/*
 * Binds fragment_section_contact, a RelativeLayout root with a ProcessView and a
 * ContactRecycleView found by id. The inflate overloads inflate the layout and pass its root to
 * bind. bind throws a NullPointerException naming the first missing id, so every instance holds
 * both views non-null.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.ContactRecycleView;
import com.xh.common.widget.ProcessView;

public final class FragmentSectionContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProcessView progressBar;

  @NonNull
  public final ContactRecycleView recycleContactList;

  private FragmentSectionContactBinding(@NonNull RelativeLayout rootView,
      @NonNull ProcessView progressBar, @NonNull ContactRecycleView recycleContactList) {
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
  public static FragmentSectionContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSectionContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the layout's own root is returned and bound. addView attaches it
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_section_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSectionContactBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProcessView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycle_contact_list;
      // The view under recycle_contact_list must be a ContactRecycleView. A plain view with that
      // id passes the null check but fails the assignment with a ClassCastException.
      ContactRecycleView recycleContactList = rootView.findViewById(id);
      if (recycleContactList == null) {
        break missingId;
      }

      // Throws a ClassCastException when the root is not a RelativeLayout.
      return new FragmentSectionContactBinding((RelativeLayout) rootView, progressBar,
          recycleContactList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
