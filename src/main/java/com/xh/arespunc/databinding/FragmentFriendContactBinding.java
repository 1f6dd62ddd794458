/*
 * Binds the fragment_friend_contact layout: a RelativeLayout root holding a ProcessView, a
 * ContactRecycleView and a SwipeRefreshLayout. inflate creates the tree and calls bind, which
 * resolves the three children in order and returns a binding only when all are present. Callers
 * then read the public final fields and getRoot, none of which change after construction.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.ContactRecycleView;
import com.xh.common.widget.ProcessView;

public final class FragmentFriendContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProcessView progressBar;

  @NonNull
  public final ContactRecycleView recycleContactList;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  private FragmentFriendContactBinding(@NonNull RelativeLayout rootView,
      @NonNull ProcessView progressBar, @NonNull ContactRecycleView recycleContactList,
      @NonNull SwipeRefreshLayout refreshView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recycleContactList = recycleContactList;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but the root is attached only by the
    // explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_friend_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendContactBinding bind(@NonNull View rootView) {
    int id;
    // The label marks the failure path. A null lookup breaks out with id set to that view's ID and
    // skips the constructor.
    missingId: {
      id = R.id.progress_bar;
      ProcessView progressBar = rootView.findViewById(R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycle_contact_list;
      ContactRecycleView recycleContactList = rootView.findViewById(R.id.recycle_contact_list);
      if (recycleContactList == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      SwipeRefreshLayout refreshView = rootView.findViewById(R.id.refresh_view);
      if (refreshView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a layout whose root has another type throws
      // ClassCastException at this point.
      return new FragmentFriendContactBinding((RelativeLayout) rootView, progressBar,
          recycleContactList, refreshView);
    }
    // For example, a layout lacking progress_bar reaches here with id equal to R.id.progress_bar,
    // and the message ends in id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
