/*
 * Binds the layout_contanct_tag layout, whose root is itself a TextView with no looked-up
 * children. inflate builds it and passes it to bind, which wraps the root and returns it from
 * getRoot.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class LayoutContanctTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutContanctTagBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContanctTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContanctTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attachment is left to the branch below.
    View root = inflater.inflate(R.layout.layout_contanct_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContanctTagBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation bind does.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root view to be a TextView.
    return new LayoutContanctTagBinding((TextView) rootView);
  }
}
