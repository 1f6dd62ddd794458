/*
 * Gives typed access to the two text views of the layout_chat_msg_style2_line layout under a
 * LinearLayout root. inflate creates the view tree and passes it to bind. bind finds tvContent and
 * then tvSubTitle by ID and returns the binding, throwing on the first absent view.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class LayoutChatMsgStyle2LineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSubTitle;

  private LayoutChatMsgStyle2LineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContent, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatMsgStyle2LineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatMsgStyle2LineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the attach decision stays with the attachToParent check; a true value
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_chat_msg_style2_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatMsgStyle2LineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This ID is read from com.xh.player.R rather than this package's R, yet it is searched
      // within this layout's tree.
      id = com.xh.player.R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // If tvContent was found but this lookup fails, id still holds tv_sub_title and the message
      // names it.
      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout for this cast to succeed.
      return new LayoutChatMsgStyle2LineBinding((LinearLayout) rootView, tvContent, tvSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
