/*
 * Binds the item_edit_chat_group_expand_list layout, whose LinearLayout root holds one text view,
 * expand_list, to a typed field. inflate builds the view tree without attaching it, optionally
 * adds it to the parent, and then calls bind. bind can also be used on an existing root.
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
import com.xh.common.widget.WidthDensityTextView;

public final class ItemEditChatGroupExpandListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityTextView expandList;

  private ItemEditChatGroupExpandListBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityTextView expandList) {
    this.rootView = rootView;
    this.expandList = expandList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditChatGroupExpandListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditChatGroupExpandListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still shapes the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.item_edit_chat_group_expand_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditChatGroupExpandListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.expand_list;
      WidthDensityTextView expandList = rootView.findViewById(id);
      if (expandList == null) {
        break missingId;
      }

      return new ItemEditChatGroupExpandListBinding((LinearLayout) rootView, expandList);
    }
    // Only reached through the break when expand_list is absent. id then holds that single id, and
    // getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
