/*
 * Wraps the item_move_index layout, whose root is a LinearLayout holding one RadioButton, in a
 * typed holder. Callers reach the views through inflate, which creates the tree and hands it to
 * bind, or they call bind directly on a tree that already exists.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class ItemMoveIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbIndex;

  private ItemMoveIndexBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbIndex) {
    this.rootView = rootView;
    this.rbIndex = rbIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoveIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoveIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching happens below only on request, and a true flag with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_move_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoveIndexBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rbIndex;
      RadioButton rbIndex = rootView.findViewById(id);
      if (rbIndex == null) {
        break missingId;
      }

      return new ItemMoveIndexBinding((LinearLayout) rootView, rbIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
