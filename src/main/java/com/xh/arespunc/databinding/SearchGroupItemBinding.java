/*
 * Binds the search_group_item layout, which carries a chat name, search content, a group tag, two
 * head layouts and a silent-mark image under a LinearLayout root. inflate creates the tree, adds
 * it to a parent only on request, and always passes it to bind. bind resolves seven children by id
 * and takes the root itself as svTop. The private constructor keeps the resulting references in
 * final fields.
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
import com.xh.common.widget.WidthDensityTextView;

public final class SearchGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupChatTag;

  @NonNull
  public final LinearLayout groupHeadPortraitLayout;

  @NonNull
  public final FrameLayout headLayout;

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

  private SearchGroupItemBinding(@NonNull LinearLayout rootView, @NonNull TextView groupChatTag,
      @NonNull LinearLayout groupHeadPortraitLayout, @NonNull FrameLayout headLayout,
      @NonNull ImageView imageSilentMark, @NonNull LinearLayout svTop,
      @NonNull TextView textChatName, @NonNull WidthDensityTextView textSearchContent,
      @NonNull WidthDensityTextView txtContain) {
    this.rootView = rootView;
    this.groupChatTag = groupChatTag;
    this.groupHeadPortraitLayout = groupHeadPortraitLayout;
    this.headLayout = headLayout;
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
  public static SearchGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form leaves the root without parent-derived LayoutParams; callers add it to a
    // container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the item root instead of the parent, which bind relies
    // on when it casts the root to LinearLayout.
    View root = inflater.inflate(R.layout.search_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchGroupItemBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its id.
    int id;
    // Unlike SearchChatmsgItemBinding there is no head_portrait_text lookup; a break from any step
    // below ends the block with id naming the view that was not found.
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

      id = R.id.image_silent_mark;
      ImageView imageSilentMark = rootView.findViewById(id);
      if (imageSilentMark == null) {
        break missingId;
      }

      // svTop needs no id check: it is the root cast to LinearLayout, the same object as rootView
      // and getRoot().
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

      // Reached only when all seven lookups succeed; the cast of rootView throws
      // ClassCastException if the root is not a LinearLayout.
      return new SearchGroupItemBinding((LinearLayout) rootView, groupChatTag,
          groupHeadPortraitLayout, headLayout, imageSilentMark, svTop, textChatName,
          textSearchContent, txtContain);
    }
    // For example, if txt_contain is absent, id still equals R.id.txt_contain and the message ends
    // with id/txt_contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
