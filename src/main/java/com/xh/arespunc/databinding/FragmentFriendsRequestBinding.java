/*
 * Binds the fragment_friends_request layout: a ConstraintLayout root containing a RecyclerView, a
 * title bar, a no-data TextView and two TextViews named for passing and refusing all. inflate
 * produces the tree and passes it to bind. bind checks the five children in a fixed order and
 * stops at the first missing one, throwing with its resource name; otherwise it builds the binding
 * with every field set.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;

public final class FragmentFriendsRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RegularTitleBar titleBar;

  @NonNull
  public final TextView tvAllPass;

  @NonNull
  public final TextView tvAllRefuse;

  @NonNull
  public final TextView txtNoData;

  /**
   * Three TextView parameters follow one another, so bind must pass tvAllPass, tvAllRefuse and
   * txtNoData in exactly this order. A swap would compile and wire the wrong views.
   */
  private FragmentFriendsRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull RegularTitleBar titleBar,
      @NonNull TextView tvAllPass, @NonNull TextView tvAllRefuse, @NonNull TextView txtNoData) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvAllPass = tvAllPass;
    this.tvAllRefuse = tvAllRefuse;
    this.txtNoData = txtNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendsRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendsRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the parent for layout params but not attached. Attachment is the
    // addView below, which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_friends_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendsRequestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Recording the ID before findViewById keeps the error message accurate for whichever lookup
      // breaks out.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RegularTitleBar titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_all_pass;
      TextView tvAllPass = rootView.findViewById(R.id.tv_all_pass);
      if (tvAllPass == null) {
        break missingId;
      }

      id = R.id.tv_all_refuse;
      TextView tvAllRefuse = rootView.findViewById(R.id.tv_all_refuse);
      if (tvAllRefuse == null) {
        break missingId;
      }

      id = R.id.txt_no_data;
      TextView txtNoData = rootView.findViewById(R.id.txt_no_data);
      if (txtNoData == null) {
        break missingId;
      }

      return new FragmentFriendsRequestBinding((ConstraintLayout) rootView, recyclerView, titleBar,
          tvAllPass, tvAllRefuse, txtNoData);
    }
    // This point is reached only through a break. For example, a missing tv_all_refuse leaves id
    // as R.id.tv_all_refuse, so the thrown message ends in id/tv_all_refuse.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
