/*
 * Gives typed access to the three children of the remark dialog layout: two text buttons and a
 * clearable text input. The inflate overloads create the layout and pass its root to bind, which
 * looks up each child and throws a NullPointerException naming the first one missing. Otherwise
 * bind returns a binding that holds the root and the three views.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.ClearEditText;
import com.xh.common.widget.WidthDensityTextView;

public final class DialogRemarkBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final WidthDensityTextView cancel;

  public final WidthDensityTextView confirm;

  public final ClearEditText tvMsgContent;

  private DialogRemarkBinding(LinearLayout rootView, WidthDensityTextView cancel,
      WidthDensityTextView confirm, ClearEditText tvMsgContent) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.tvMsgContent = tvMsgContent;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached; the caller has to add the returned root to a container or dialog.
   */
  public static DialogRemarkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogRemarkBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done separately below so the inflater hands back the new root rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogRemarkBinding bind(View rootView) {
    // Look up each required view in turn; a missing one breaks out with its id.
    int id;
    // id is updated before each lookup, so when a lookup returns null the jump out of this block
    // carries that view's id, for example confirm when only cancel was found.
    missingId: {
      id = R.id.cancel;
      WidthDensityTextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      WidthDensityTextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.tv_msg_content;
      ClearEditText tvMsgContent = rootView.findViewById(id);
      if (tvMsgContent == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the inflated tree.
      return new DialogRemarkBinding((LinearLayout) rootView, cancel, confirm, tvMsgContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
