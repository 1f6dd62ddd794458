/*
 * Binds the fragment_student_contact layout, whose RelativeLayout root holds a FrameLayout and a
 * ContactRecycleView. Each inflate creates the view tree and hands it to bind. bind resolves the
 * two children, the progress bar first and then the contact list, and builds the binding only when
 * both exist; otherwise it throws with the name of the first missing ID.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.ContactRecycleView;

public final class FragmentStudentContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout layoutProgressBar;

  @NonNull
  public final ContactRecycleView recycleContactList;

  private FragmentStudentContactBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout layoutProgressBar, @NonNull ContactRecycleView recycleContactList) {
    this.rootView = rootView;
    this.layoutProgressBar = layoutProgressBar;
    this.recycleContactList = recycleContactList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true the root is added
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_student_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudentContactBinding bind(@NonNull View rootView) {

    int id;
    // Each lookup writes its ID into id before searching, so breaking out of this block leaves the
    // failing ID there for the message. If layout_progress_bar is missing, recycle_contact_list is
    // never looked up.
    missingId: {
      id = R.id.layout_progress_bar;
      FrameLayout layoutProgressBar = rootView.findViewById(id);
      if (layoutProgressBar == null) {
        break missingId;
      }

      id = R.id.recycle_contact_list;
      ContactRecycleView recycleContactList = rootView.findViewById(id);
      if (recycleContactList == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or the cast throws ClassCastException after both lookups
      // have succeeded.
      return new FragmentStudentContactBinding((RelativeLayout) rootView, layoutProgressBar,
          recycleContactList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
