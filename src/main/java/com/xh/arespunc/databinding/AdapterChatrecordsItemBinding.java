/*
 * Binds adapter_chatrecords_item, a LinearLayout row with nine required children: a group chat
 * tag, a group avatar LinearLayout, a head FrameLayout, a SquareTextView, a silent-mark image, an
 * inner LinearLayout sv_top, a chat name, a content text and a date. Both inflate overloads end in
 * bind, which resolves the nine ids one after another. bind returns a binding only when every
 * lookup succeeds, and otherwise throws naming the first id missing in that order.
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
import com.xh.common.widget.SquareTextView;
import com.xh.common.widget.WidthDensityTextView;

public final class AdapterChatrecordsItemBinding implements ViewBinding {
  /**
   * The outer row; it is separate from svTop, which is found as a descendant by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupChatTag;

  @NonNull
  public final LinearLayout groupHeadPortraitLayout;

  @NonNull
  public final FrameLayout headLayout;

  @NonNull
  public final SquareTextView headPortraitText;

  @NonNull
  public final ImageView imageSilentMark;

  @NonNull
  public final LinearLayout svTop;

  @NonNull
  public final TextView textChatName;

  @NonNull
  public final WidthDensityTextView txtContain;

  @NonNull
  public final TextView txtDate;

  private AdapterChatrecordsItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView groupChatTag, @NonNull LinearLayout groupHeadPortraitLayout,
      @NonNull FrameLayout headLayout, @NonNull SquareTextView headPortraitText,
      @NonNull ImageView imageSilentMark, @NonNull LinearLayout svTop,
      @NonNull TextView textChatName, @NonNull WidthDensityTextView txtContain,
      @NonNull TextView txtDate) {
    this.rootView = rootView;
    this.groupChatTag = groupChatTag;
    this.groupHeadPortraitLayout = groupHeadPortraitLayout;
    this.headLayout = headLayout;
    this.headPortraitText = headPortraitText;
    this.imageSilentMark = imageSilentMark;
    this.svTop = svTop;
    this.textChatName = textChatName;
    this.txtContain = txtContain;
    this.txtDate = txtDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChatrecordsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChatrecordsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row itself for bind, while the parent still
    // supplies layout params. A non-null parent is required when attachToParent is true, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.adapter_chatrecords_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChatrecordsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order, groupChatTag first and txtDate last; e.g. if both
    // imageSilentMark and txt_date are absent, the block breaks at imageSilentMark and only that
    // id appears in the message.
    missingId: {
      // Some ids here are camel case (groupChatTag) and others snake case (head_layout); each
      // constant is used exactly as it is named in R.
      id = R.id.groupChatTag;
      TextView groupChatTag = rootView.findViewById(id);
      if (groupChatTag == null) {
        break missingId;
      }

      id = R.id.groupHeadPortraitLayout;
      LinearLayout groupHeadPortraitLayout = rootView.findViewById(id);
      if (groupHeadPortraitLayout == null) {
        break missingId;
      }

      id = R.id.head_layout;
      FrameLayout headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      // findViewById searches the whole subtree of the root, so how these views are nested under
      // head_layout or sv_top does not change the lookup; only the id matters.
      id = R.id.headPortraitText;
      SquareTextView headPortraitText = rootView.findViewById(id);
      if (headPortraitText == null) {
        break missingId;
      }

      id = R.id.imageSilentMark;
      ImageView imageSilentMark = rootView.findViewById(id);
      if (imageSilentMark == null) {
        break missingId;
      }

      id = R.id.sv_top;
      LinearLayout svTop = rootView.findViewById(id);
      if (svTop == null) {
        break missingId;
      }

      id = R.id.textChatName;
      TextView textChatName = rootView.findViewById(id);
      if (textChatName == null) {
        break missingId;
      }

      id = R.id.txt_contain;
      WidthDensityTextView txtContain = rootView.findViewById(id);
      if (txtContain == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = rootView.findViewById(id);
      if (txtDate == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException after all nine
      // lookups have succeeded.
      return new AdapterChatrecordsItemBinding((LinearLayout) rootView, groupChatTag,
          groupHeadPortraitLayout, headLayout, headPortraitText, imageSilentMark, svTop,
          textChatName, txtContain, txtDate);
    }
    // getResourceName gives the package:type/entry form of the id that was last assigned, which is
    // the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
