/*
 * Binds the activity_search_chatrecords layout to typed fields: a LinearLayout root, a
 * RecyclerView, a RegularTitleBar and a TextView called txtChatCounts. The inflate methods create
 * the view tree and pass it to bind. bind looks up the three ids one after another and builds the
 * binding only if all are present. Otherwise it throws a NullPointerException naming the first id
 * it could not find.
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
import com.xh.common.widget.RegularTitleBar;

public final class ActivitySearchChatrecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleItem;

  @NonNull
  public final RegularTitleBar titleBar;

  @NonNull
  public final TextView txtChatCounts;

  /**
   * Private, so bind is the only source of instances.
   */
  private ActivitySearchChatrecordsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleItem, @NonNull RegularTitleBar titleBar,
      @NonNull TextView txtChatCounts) {
    this.rootView = rootView;
    this.recycleItem = recycleItem;
    this.titleBar = titleBar;
    this.txtChatCounts = txtChatCounts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchChatrecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no LayoutParams and the view is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchChatrecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets LayoutInflater size LayoutParams for it without
    // attaching. addView below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search_chatrecords, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchChatrecordsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // If recycle_item is found but title_bar is missing, id stays at R.id.title_bar and
    // txt_chat_counts is skipped.
    missingId: {
      id = R.id.recycle_item;
      RecyclerView recycleItem = rootView.findViewById(id);
      if (recycleItem == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.txt_chat_counts;
      TextView txtChatCounts = rootView.findViewById(id);
      if (txtChatCounts == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivitySearchChatrecordsBinding((LinearLayout) rootView, recycleItem, titleBar,
          txtChatCounts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
