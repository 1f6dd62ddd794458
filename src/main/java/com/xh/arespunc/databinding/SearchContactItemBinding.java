/*
 * Binds the search_contact_item layout so callers reach its views through final fields. inflate
 * creates the LinearLayout tree, adds it to a parent only when asked, and hands it to bind. bind
 * finds four children by id and uses the root itself as svTop before the constructor stores the
 * references.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.SquareTextView;

public final class SearchContactItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout headLayout;

  @NonNull
  public final SquareTextView headPortraitText;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout svTop;

  @NonNull
  public final TextView txtName;

  private SearchContactItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout headLayout,
      @NonNull SquareTextView headPortraitText, @NonNull LinearLayout llMain,
      @NonNull LinearLayout svTop, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.headLayout = headLayout;
    this.headPortraitText = headPortraitText;
    this.llMain = llMain;
    this.svTop = svTop;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so inflate returns the item root; the parent, if given, only
    // supplies LayoutParams, and attaching happens next when requested with a non-null parent.
    View root = inflater.inflate(R.layout.search_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchContactItemBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its id.
    int id;
    // head_layout, head_portrait_text, ll_main and txt_name are checked in that order; the first
    // null breaks out with id set to that view's id.
    missingId: {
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

      id = R.id.ll_main;
      LinearLayout llMain = rootView.findViewById(id);
      if (llMain == null) {
        break missingId;
      }

      // No lookup: svTop is the root cast to LinearLayout, so it is the same object getRoot()
      // returns.
      LinearLayout svTop = (LinearLayout) rootView;

      id = R.id.txt_name;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      return new SearchContactItemBinding((LinearLayout) rootView, headLayout, headPortraitText,
          llMain, svTop, txtName);
    }
    // Only reached through a break; getResourceName turns id into a readable name, such as one
    // ending in id/ll_main, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
