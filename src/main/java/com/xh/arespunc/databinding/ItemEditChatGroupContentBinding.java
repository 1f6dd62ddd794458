/*
 * Binds the views of the item_edit_chat_group_content layout to typed fields: a label view and an
 * edit-text view under a LinearLayout root. Either inflate overload inflates the layout and hands
 * the root to bind, which looks up both children by id and builds the instance. bind can also be
 * called directly on a root that is already inflated.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityEditText;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemEditChatGroupContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityTextView chatGroupName;

  @NonNull
  public final WidthDensityEditText etGroupName;

  private ItemEditChatGroupContentBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityTextView chatGroupName, @NonNull WidthDensityEditText etGroupName) {
    this.rootView = rootView;
    this.chatGroupName = chatGroupName;
    this.etGroupName = etGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditChatGroupContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditChatGroupContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout
    // parameters. Attaching is done by addView below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_edit_chat_group_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditChatGroupContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chat_group_name;
      WidthDensityTextView chatGroupName = rootView.findViewById(id);
      if (chatGroupName == null) {
        break missingId;
      }

      id = R.id.et_group_name;
      WidthDensityEditText etGroupName = rootView.findViewById(id);
      if (etGroupName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ItemEditChatGroupContentBinding((LinearLayout) rootView, chatGroupName,
          etGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
