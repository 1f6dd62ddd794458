/*
 * Binds the dialog_bottom_menu layout, whose one required child is the delete icon found by ID in
 * bind. inflate creates the tree first and hands its root to bind.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class DialogBottomMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  private DialogBottomMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      // With a single lookup, a break here always means iv_delete was absent, and the message
      // names it.
      if (ivDelete == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new DialogBottomMenuBinding((RelativeLayout) rootView, ivDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
