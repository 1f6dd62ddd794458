/*
 * Holds the six required child views of a single chat-item layout as final fields. Callers get an
 * instance from inflate, which inflates the layout, or from bind, which takes an existing root.
 * bind checks each id in a fixed order and constructs the object only when none is missing.
 * Otherwise it throws, naming the first absent view.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.InterceptorRelativeLayout;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.WidthDensityImageView;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemChatOaMsgOthersBinding implements ViewBinding {
  /**
   * Private root that getRoot hands back; it is the same view bind was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final ImageView msgSendFailed;

  @NonNull
  public final ProcessView msgSendProcess;

  @NonNull
  public final InterceptorRelativeLayout rlMsgLayout;

  @NonNull
  public final WidthDensityTextView textMsgContent;

  @NonNull
  public final RelativeLayout triangleView;

  private ItemChatOaMsgOthersBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait, @NonNull ImageView msgSendFailed,
      @NonNull ProcessView msgSendProcess, @NonNull InterceptorRelativeLayout rlMsgLayout,
      @NonNull WidthDensityTextView textMsgContent, @NonNull RelativeLayout triangleView) {
    this.rootView = rootView;
    this.contactHeadPortrait = contactHeadPortrait;
    this.msgSendFailed = msgSendFailed;
    this.msgSendProcess = msgSendProcess;
    this.rlMsgLayout = rlMsgLayout;
    this.textMsgContent = textMsgContent;
    this.triangleView = triangleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatOaMsgOthersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatOaMsgOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root rather than the parent,
    // which bind relies on; attachToParent true with null parent fails at addView.
    View root = inflater.inflate(R.layout.item_chat_oa_msg_others, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatOaMsgOthersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every lookup is preceded by setting id, so the first failure leaves id naming that view;
    // e.g. textMsgContent missing means id equals R.id.text_msg_content at the break.
    missingId: {
      id = R.id.contact_head_portrait;
      WidthDensityImageView contactHeadPortrait = rootView.findViewById(id);
      if (contactHeadPortrait == null) {
        break missingId;
      }

      id = R.id.msg_send_failed;
      ImageView msgSendFailed = rootView.findViewById(id);
      if (msgSendFailed == null) {
        break missingId;
      }

      id = R.id.msg_send_process;
      ProcessView msgSendProcess = rootView.findViewById(id);
      if (msgSendProcess == null) {
        break missingId;
      }

      id = R.id.rlMsgLayout;
      InterceptorRelativeLayout rlMsgLayout = rootView.findViewById(id);
      if (rlMsgLayout == null) {
        break missingId;
      }

      id = R.id.text_msg_content;
      WidthDensityTextView textMsgContent = rootView.findViewById(id);
      if (textMsgContent == null) {
        break missingId;
      }

      id = R.id.triangleView;
      RelativeLayout triangleView = rootView.findViewById(id);
      if (triangleView == null) {
        break missingId;
      }

      // All six references are non-null at this point; the cast requires a LinearLayout root or
      // throws ClassCastException.
      return new ItemChatOaMsgOthersBinding((LinearLayout) rootView, contactHeadPortrait,
          msgSendFailed, msgSendProcess, rlMsgLayout, textMsgContent, triangleView);
    }
    // Reachable only by a break; getResourceName converts the int id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
