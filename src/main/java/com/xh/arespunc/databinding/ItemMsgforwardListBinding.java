/*
 * Holds typed references to the fourteen child views of the item_msgforward_list layout, rooted in
 * a FrameLayout. Among them are text views, image views, and the MsgCounter, DrawableStateTextView
 * and width-density widgets from com.xh.common.widget. inflate builds the tree and passes its root
 * to bind, which looks up each child by ID in turn and builds the holder only if every lookup
 * succeeds. Fields are final and set once in the private constructor, so a holder keeps the views
 * of one inflated tree for its lifetime.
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
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.MsgCounter;
import com.xh.common.widget.WidthDensityImageView;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemMsgforwardListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView groupChatTag;

  @NonNull
  public final LinearLayout groupHeadPortraitLayout;

  @NonNull
  public final FrameLayout headLayout;

  /**
   * Declared as WidthDensityImageView, while the other bindings here that use head_portrait_text
   * expect a SquareTextView. Each binding casts to the type its own layout uses.
   */
  @NonNull
  public final WidthDensityImageView headPortraitText;

  @NonNull
  public final ImageView imageSilentMark;

  @NonNull
  public final ImageView ivcheck;

  @NonNull
  public final TextView textChatName;

  @NonNull
  public final TextView textDelete;

  @NonNull
  public final TextView textEditor;

  @NonNull
  public final WidthDensityTextView textLastMsg;

  @NonNull
  public final TextView textLastMsgTime;

  @NonNull
  public final MsgCounter textMsgCount;

  @NonNull
  public final DrawableStateTextView textShields;

  @NonNull
  public final TextView tvSingleContactInfo;

  /**
   * The constructor stores the views as given and checks nothing; only bind calls it, after
   * confirming each argument is non-null.
   */
  private ItemMsgforwardListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView groupChatTag, @NonNull LinearLayout groupHeadPortraitLayout,
      @NonNull FrameLayout headLayout, @NonNull WidthDensityImageView headPortraitText,
      @NonNull ImageView imageSilentMark, @NonNull ImageView ivcheck, @NonNull TextView textChatName,
      @NonNull TextView textDelete, @NonNull TextView textEditor,
      @NonNull WidthDensityTextView textLastMsg, @NonNull TextView textLastMsgTime,
      @NonNull MsgCounter textMsgCount, @NonNull DrawableStateTextView textShields,
      @NonNull TextView tvSingleContactInfo) {
    this.rootView = rootView;
    this.groupChatTag = groupChatTag;
    this.groupHeadPortraitLayout = groupHeadPortraitLayout;
    this.headLayout = headLayout;
    this.headPortraitText = headPortraitText;
    this.imageSilentMark = imageSilentMark;
    this.ivcheck = ivcheck;
    this.textChatName = textChatName;
    this.textDelete = textDelete;
    this.textEditor = textEditor;
    this.textLastMsg = textLastMsg;
    this.textLastMsgTime = textLastMsgTime;
    this.textMsgCount = textMsgCount;
    this.textShields = textShields;
    this.tvSingleContactInfo = tvSingleContactInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgforwardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the caller must add the returned root to a container itself. With
   * true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ItemMsgforwardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_msgforward_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgforwardListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the fourteen lookups follows the same pattern: set id, search rootView and its
    // descendants, and break out on null. Because id changes before every search, its value at the
    // break is the ID that failed. If, say, text_delete were absent, the first seven lookups would
    // succeed, id would hold R.id.text_delete, and the message would name that resource.
    missingId: {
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

      id = R.id.head_portrait_text;
      // findViewById returns a generic type, so the cast to the declared class happens at this
      // assignment and throws ClassCastException if the view has another class.
      WidthDensityImageView headPortraitText = rootView.findViewById(id);
      if (headPortraitText == null) {
        break missingId;
      }

      id = R.id.imageSilentMark;
      ImageView imageSilentMark = rootView.findViewById(id);
      if (imageSilentMark == null) {
        break missingId;
      }

      id = R.id.ivcheck;
      ImageView ivcheck = rootView.findViewById(id);
      if (ivcheck == null) {
        break missingId;
      }

      id = R.id.textChatName;
      TextView textChatName = rootView.findViewById(id);
      if (textChatName == null) {
        break missingId;
      }

      id = R.id.text_delete;
      TextView textDelete = rootView.findViewById(id);
      if (textDelete == null) {
        break missingId;
      }

      id = R.id.textEditor;
      TextView textEditor = rootView.findViewById(id);
      if (textEditor == null) {
        break missingId;
      }

      id = R.id.textLastMsg;
      WidthDensityTextView textLastMsg = rootView.findViewById(id);
      if (textLastMsg == null) {
        break missingId;
      }

      id = R.id.textLastMsgTime;
      TextView textLastMsgTime = rootView.findViewById(id);
      if (textLastMsgTime == null) {
        break missingId;
      }

      id = R.id.textMsgCount;
      MsgCounter textMsgCount = rootView.findViewById(id);
      if (textMsgCount == null) {
        break missingId;
      }

      id = R.id.textShields;
      DrawableStateTextView textShields = rootView.findViewById(id);
      if (textShields == null) {
        break missingId;
      }

      id = R.id.tvSingleContactInfo;
      TextView tvSingleContactInfo = rootView.findViewById(id);
      if (tvSingleContactInfo == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found; the root cast to FrameLayout fails if the
      // layout root is of another type.
      return new ItemMsgforwardListBinding((FrameLayout) rootView, groupChatTag,
          groupHeadPortraitLayout, headLayout, headPortraitText, imageSilentMark, ivcheck,
          textChatName, textDelete, textEditor, textLastMsg, textLastMsgTime, textMsgCount,
          textShields, tvSingleContactInfo);
    }
    // Name lookup happens only on this failure path, so a successful bind pays nothing for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
