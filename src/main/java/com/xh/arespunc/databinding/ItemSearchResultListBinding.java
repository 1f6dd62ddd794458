/*
 * Provides typed references to a LinearLayout-rooted layout with a title, a RecyclerView and two
 * more text views, produced by inflating R.layout.item_search_result_list or by binding an
 * existing view. bind looks up the four children in a fixed order and stops at the first one that
 * is missing, reporting its resource name in a NullPointerException. No field here aliases the
 * root, so the LinearLayout is reached only through getRoot.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class ItemSearchResultListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so the layout element with id divider_more must be a TextView or
   * subclass; a plain View would fail the cast in bind.
   */
  @NonNull
  public final TextView dividerMore;

  /**
   * bind only locates this list; it sets no adapter or layout manager, so the caller must do so
   * before items can appear.
   */
  @NonNull
  public final RecyclerView recycleItem;

  @NonNull
  public final TextView txtMore;

  @NonNull
  public final TextView txtTitle;

  private ItemSearchResultListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dividerMore, @NonNull RecyclerView recycleItem,
      @NonNull TextView txtMore, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.dividerMore = dividerMore;
    this.recycleItem = recycleItem;
    this.txtMore = txtMore;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches the root when attachToParent
    // is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_search_result_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultListBinding bind(@NonNull View rootView) {
    int id;
    // Example: if divider_more and recycle_item are found but txt_more is not, the break leaves id
    // at txt_more, the message names that view, and txt_title is never searched.
    missingId: {
      id = R.id.divider_more;
      TextView dividerMore = (TextView) rootView.findViewById(id);
      if (dividerMore == null) {
        break missingId;
      }

      id = R.id.recycle_item;
      RecyclerView recycleItem = (RecyclerView) rootView.findViewById(id);
      if (recycleItem == null) {
        break missingId;
      }

      id = R.id.txt_more;
      TextView txtMore = (TextView) rootView.findViewById(id);
      if (txtMore == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = (TextView) rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if bind is handed a view of another root
      // type, even after all four children were found.
      return new ItemSearchResultListBinding((LinearLayout) rootView, dividerMore, recycleItem,
          txtMore, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
