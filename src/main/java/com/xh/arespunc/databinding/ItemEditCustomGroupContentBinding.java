/*
 * Binds the item_edit_custom_group_content layout: a label, an edit-text and a clear image under a
 * LinearLayout root. inflate creates the view tree and passes its root to bind. bind looks up the
 * three children in declaration order and builds the instance only if all are present. It uses the
 * same chat_group_name and et_group_name ids as the chat-group content binding and adds
 * img_clear_edit.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityEditText;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemEditCustomGroupContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityTextView chatGroupName;

  @NonNull
  public final WidthDensityEditText etGroupName;

  /**
   * Set once in the constructor, like the other fields; bind does all the lookups, and the
   * instance holds only the views it found.
   */
  @NonNull
  public final ImageView imgClearEdit;

  private ItemEditCustomGroupContentBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityTextView chatGroupName, @NonNull WidthDensityEditText etGroupName,
      @NonNull ImageView imgClearEdit) {
    this.rootView = rootView;
    this.chatGroupName = chatGroupName;
    this.etGroupName = etGroupName;
    this.imgClearEdit = imgClearEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditCustomGroupContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditCustomGroupContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_edit_custom_group_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditCustomGroupContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The id variable is reassigned before each lookup, so a break carries the id of the lookup
      // that failed, not an earlier one. For example, if only img_clear_edit is missing, the first
      // two lookups succeed and id holds R.id.img_clear_edit.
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

      id = R.id.img_clear_edit;
      ImageView imgClearEdit = rootView.findViewById(id);
      if (imgClearEdit == null) {
        break missingId;
      }

      return new ItemEditCustomGroupContentBinding((LinearLayout) rootView, chatGroupName,
          etGroupName, imgClearEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
