/*
 * Binds the handwriting_tool_btn layout, a ConstraintLayout root holding two ImageViews. Both
 * inflate overloads create the tree and hand it to bind. bind looks up the icon first and then the
 * indicator, and throws with the name of the first missing ID instead of returning a partial
 * binding.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class HandwritingToolBtnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView handwritingToolBtnIcon;

  @NonNull
  public final ImageView handwritingToolBtnIndicate;

  /**
   * bind is the only caller and passes only views that were found, so both fields are non-null.
   */
  private HandwritingToolBtnBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView handwritingToolBtnIcon, @NonNull ImageView handwritingToolBtnIndicate) {
    this.rootView = rootView;
    this.handwritingToolBtnIcon = handwritingToolBtnIcon;
    this.handwritingToolBtnIndicate = handwritingToolBtnIndicate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandwritingToolBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandwritingToolBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; a true attachToParent needs a non-null
    // parent for the addView call below.
    View root = inflater.inflate(R.layout.handwriting_tool_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandwritingToolBtnBinding bind(@NonNull View rootView) {

    int id;
    // id is assigned before each search, so a break leaves the failing ID behind. If the icon is
    // missing, the indicator is never looked up and the message names the icon ID.
    missingId: {
      id = R.id.handwriting_tool_btn_icon;
      ImageView handwritingToolBtnIcon = rootView.findViewById(id);
      if (handwritingToolBtnIcon == null) {
        break missingId;
      }

      id = R.id.handwriting_tool_btn_indicate;
      ImageView handwritingToolBtnIndicate = rootView.findViewById(id);
      if (handwritingToolBtnIndicate == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout unchecked; another root type throws
      // ClassCastException.
      return new HandwritingToolBtnBinding((ConstraintLayout) rootView, handwritingToolBtnIcon,
          handwritingToolBtnIndicate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
