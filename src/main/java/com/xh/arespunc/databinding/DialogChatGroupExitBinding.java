/*
 * Binds the dialog_chat_group_exit layout. inflate builds the tree, and bind finds the cancel and
 * confirm views, the delete-chat checkbox and the content view by ID, stopping at the first one
 * missing. The found views and the LinearLayout root go to the private constructor, and each field
 * is set once there.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class DialogChatGroupExitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityTextView cancel;

  @NonNull
  public final CheckBox cbDeleteChat;

  @NonNull
  public final WidthDensityTextView confirm;

  @NonNull
  public final WidthDensityTextView dialogContent;

  private DialogChatGroupExitBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityTextView cancel, @NonNull CheckBox cbDeleteChat,
      @NonNull WidthDensityTextView confirm, @NonNull WidthDensityTextView dialogContent) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cbDeleteChat = cbDeleteChat;
    this.confirm = confirm;
    this.dialogContent = dialogContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatGroupExitBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatGroupExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets a given parent supply layout params; the manual addView
    // below throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_chat_group_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatGroupExitBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so a break leaves the absent one in it.
    int id;
    missingId: {
      id = R.id.cancel;
      WidthDensityTextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cb_delete_chat;
      CheckBox cbDeleteChat = rootView.findViewById(id);
      if (cbDeleteChat == null) {
        break missingId;
      }

      id = R.id.confirm;
      WidthDensityTextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      WidthDensityTextView dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, otherwise ClassCastException is thrown after all
      // lookups pass.
      return new DialogChatGroupExitBinding((LinearLayout) rootView, cancel, cbDeleteChat, confirm,
          dialogContent);
    }
    // Example: if cancel and cb_delete_chat are found but confirm is not, dialog_content is never
    // looked up and the message ends in id/confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
