/*
 * Gives typed access to the seven views of the item_chat_imgmsg_me layout. Both inflate overloads
 * build the tree and delegate to bind, which finds each child by ID and builds this object from
 * them and the root cast to LinearLayout.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.InterceptorRelativeLayout;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.RoundImageView;
import com.xh.common.widget.WidthDensityImageView;

public final class ItemChatImgmsgMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final RoundImageView ivImgTag;

  @NonNull
  public final ImageView msgSendFailed;

  @NonNull
  public final ProcessView msgSendProcess;

  @NonNull
  public final FrameLayout rlImageLayout;

  @NonNull
  public final InterceptorRelativeLayout rlImgItemLayout;

  @NonNull
  public final TextView tvAi;

  /**
   * Reached only through bind, after every lookup has succeeded.
   */
  private ItemChatImgmsgMeBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait, @NonNull RoundImageView ivImgTag,
      @NonNull ImageView msgSendFailed, @NonNull ProcessView msgSendProcess,
      @NonNull FrameLayout rlImageLayout, @NonNull InterceptorRelativeLayout rlImgItemLayout,
      @NonNull TextView tvAi) {
    this.rootView = rootView;
    this.contactHeadPortrait = contactHeadPortrait;
    this.ivImgTag = ivImgTag;
    this.msgSendFailed = msgSendFailed;
    this.msgSendProcess = msgSendProcess;
    this.rlImageLayout = rlImageLayout;
    this.rlImgItemLayout = rlImgItemLayout;
    this.tvAi = tvAi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to bind.
    return rootView;
  }

  @NonNull
  public static ItemChatImgmsgMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatImgmsgMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here, and addView does any attaching, so
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_imgmsg_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatImgmsgMeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search and keeps the failing ID when the block is left. Lookups stop
    // at the first null, so a layout missing both ivImgTag and tv_ai reports only ivImgTag.
    missingId: {
      id = R.id.contact_head_portrait;
      WidthDensityImageView contactHeadPortrait = rootView.findViewById(id);
      if (contactHeadPortrait == null) {
        break missingId;
      }

      id = R.id.ivImgTag;
      RoundImageView ivImgTag = rootView.findViewById(id);
      if (ivImgTag == null) {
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

      id = R.id.rlImageLayout;
      // The view with this ID must be a FrameLayout or a subclass of it, otherwise the assignment
      // throws ClassCastException.
      FrameLayout rlImageLayout = rootView.findViewById(id);
      if (rlImageLayout == null) {
        break missingId;
      }

      id = R.id.rlImgItemLayout;
      InterceptorRelativeLayout rlImgItemLayout = rootView.findViewById(id);
      if (rlImgItemLayout == null) {
        break missingId;
      }

      id = R.id.tv_ai;
      TextView tvAi = rootView.findViewById(id);
      if (tvAi == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root must be a LinearLayout, or this
      // cast throws.
      return new ItemChatImgmsgMeBinding((LinearLayout) rootView, contactHeadPortrait, ivImgTag,
          msgSendFailed, msgSendProcess, rlImageLayout, rlImgItemLayout, tvAi);
    }
    // Resolves the missing ID to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
