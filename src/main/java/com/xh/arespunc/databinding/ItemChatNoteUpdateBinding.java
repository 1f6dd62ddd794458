/*
 * Binds the item_chat_note_update layout, a ConstraintLayout root with two TextView children,
 * tvButton and tvMsg. inflate builds the tree and hands it to bind. bind looks up tv_button and
 * then tv_msg, and either returns a binding with both or throws naming the first id it could not
 * find.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class ItemChatNoteUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvMsg;

  private ItemChatNoteUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvButton,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.tvButton = tvButton;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatNoteUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatNoteUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only for its layout params. It is attached by addView
    // below when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_note_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatNoteUpdateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If tv_button is missing, the break fires before tv_msg is searched, so the message always
    // names tv_button in that case.
    missingId: {
      id = R.id.tv_button;
      TextView tvButton = rootView.findViewById(id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ItemChatNoteUpdateBinding((ConstraintLayout) rootView, tvButton, tvMsg);
    }
    // getResourceName maps the failing id to its package:type/entry name, for instance one ending
    // in id/tv_msg when only tv_msg is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
