/*
 * Binds the search_chatmsg_item layout, whose LinearLayout root holds a chat name, search content
 * text, a group tag, two head layouts and a silent-mark image. inflate builds the view tree,
 * attaches it to a parent only when asked, then always calls bind. bind looks up eight child views
 * by id and treats the root itself as svTop. The constructor only stores these references, so a
 * binding is a fixed snapshot of one inflated tree and performs no further lookups.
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

public final class SearchChatmsgItemBinding implements ViewBinding {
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
  public final WidthDensityTextView textSearchContent;

  @NonNull
  public final WidthDensityTextView txtContain;

  private SearchChatmsgItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView groupChatTag, @NonNull LinearLayout groupHeadPortraitLayout,
      @NonNull FrameLayout headLayout, @NonNull SquareTextView headPortraitText,
      @NonNull ImageView imageSilentMark, @NonNull LinearLayout svTop,
      @NonNull TextView textChatName, @NonNull WidthDensityTextView textSearchContent,
      @NonNull WidthDensityTextView txtContain) {
    this.rootView = rootView;
    this.groupChatTag = groupChatTag;
    this.groupHeadPortraitLayout = groupHeadPortraitLayout;
    this.headLayout = headLayout;
    this.headPortraitText = headPortraitText;
    this.imageSilentMark = imageSilentMark;
    this.svTop = svTop;
    this.textChatName = textChatName;
    this.textSearchContent = textSearchContent;
    this.txtContain = txtContain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchChatmsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchChatmsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive LayoutParams; passing attach false keeps the returned root
    // the item layout rather than the parent, which bind needs for its casts.
    View root = inflater.inflate(R.layout.search_chatmsg_item, parent, false);
    // addView on a null parent throws NullPointerException, so attachToParent true requires a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchChatmsgItemBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its id.
    int id;
    // Lookups run in field order, and a break at any step skips the remaining lookups and the
    // constructor. For example, a missing head_layout stops the search before head_portrait_text
    // is tried.
    missingId: {
      id = R.id.group_chat_tag;
      TextView groupChatTag = rootView.findViewById(id);
      if (groupChatTag == null) {
        break missingId;
      }

      id = R.id.group_head_portrait_layout;
      LinearLayout groupHeadPortraitLayout = rootView.findViewById(id);
      if (groupHeadPortraitLayout == null) {
        break missingId;
      }

      id = R.id.head_layout;
      FrameLayout headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.head_portrait_text;
      SquareTextView headPortraitText = rootView.findViewById(id);
      if (headPortraitText == null) {
        break missingId;
      }

      id = R.id.image_silent_mark;
      ImageView imageSilentMark = rootView.findViewById(id);
      if (imageSilentMark == null) {
        break missingId;
      }

      // svTop is not looked up: it is the root cast to LinearLayout, so svTop and getRoot() refer
      // to the same view, and id is left unchanged by this step.
      LinearLayout svTop = (LinearLayout) rootView;

      id = R.id.text_chat_name;
      TextView textChatName = rootView.findViewById(id);
      if (textChatName == null) {
        break missingId;
      }

      id = R.id.text_search_content;
      WidthDensityTextView textSearchContent = rootView.findViewById(id);
      if (textSearchContent == null) {
        break missingId;
      }

      id = R.id.txt_contain;
      WidthDensityTextView txtContain = rootView.findViewById(id);
      if (txtContain == null) {
        break missingId;
      }

      // All nine references are non-null here; the root cast throws ClassCastException if the view
      // passed in is not a LinearLayout.
      return new SearchChatmsgItemBinding((LinearLayout) rootView, groupChatTag,
          groupHeadPortraitLayout, headLayout, headPortraitText, imageSilentMark, svTop,
          textChatName, textSearchContent, txtContain);
    }
    // id still holds the last id tried, so the exception names the first view that was absent,
    // using a name ending in id/ plus its entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
