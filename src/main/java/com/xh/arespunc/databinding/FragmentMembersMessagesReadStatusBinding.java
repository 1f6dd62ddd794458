/*
 * Binds the fragment_members_messages_read_status layout: a FrameLayout root holding an ImageView
 * and a RecyclerView. bind finds both by ID and builds the binding when both exist; otherwise it
 * throws a NullPointerException naming the absent one. The inflate overloads only produce the view
 * tree and hand it to bind.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class FragmentMembersMessagesReadStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivReadStatus;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentMembersMessagesReadStatusBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivReadStatus, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivReadStatus = ivReadStatus;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMembersMessagesReadStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMembersMessagesReadStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. When attachToParent is true the root is added
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_members_messages_read_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMembersMessagesReadStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_read_status;
      ImageView ivReadStatus = rootView.findViewById(R.id.iv_read_status);
      if (ivReadStatus == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      return new FragmentMembersMessagesReadStatusBinding((FrameLayout) rootView, ivReadStatus,
          recyclerView);
    }
    // For example, if iv_read_status is absent, id still holds R.id.iv_read_status and
    // recyclerView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
