/*
 * Holds direct references to the views of the chat list search header layout so callers can reach
 * them without repeated lookups. Both inflate methods build the view tree from the layout resource
 * and hand it to bind. bind finds each required child by id, wraps the included search bar in its
 * own binding, and throws a NullPointerException naming the first id it cannot find. Once built,
 * the object never changes, and getRoot returns the RelativeLayout at the top of the tree.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class ItemChatListSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clSearchMain;

  @NonNull
  public final FrameLayout flIcon;

  @NonNull
  public final ImageView imgLittleHelperRedPointer;

  /**
   * Binding for the included search bar, built from the include's root view rather than held as a
   * plain view.
   */
  @NonNull
  public final LayoutSearchBarBinding includeSearch;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvContent;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * already checked for null.
   */
  private ItemChatListSearchHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clSearchMain, @NonNull FrameLayout flIcon,
      @NonNull ImageView imgLittleHelperRedPointer, @NonNull LayoutSearchBarBinding includeSearch,
      @NonNull RelativeLayout rlSearch, @NonNull TextView tvChat, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.clSearchMain = clSearchMain;
    this.flIcon = flIcon;
    this.imgLittleHelperRedPointer = imgLittleHelperRedPointer;
    this.includeSearch = includeSearch;
    this.rlSearch = rlSearch;
    this.tvChat = tvChat;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatListSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatListSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the parent's layout params apply, and the
    // view is then added by hand. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.item_chat_list_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatListSearchHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of this block leaves id holding
    // the first missing view's id for the error message.
    missingId: {
      id = R.id.cl_search_main;
      ConstraintLayout clSearchMain = rootView.findViewById(id);
      if (clSearchMain == null) {
        break missingId;
      }

      id = R.id.fl_icon;
      FrameLayout flIcon = rootView.findViewById(id);
      if (flIcon == null) {
        break missingId;
      }

      id = R.id.img_little_helper_red_pointer;
      ImageView imgLittleHelperRedPointer = rootView.findViewById(id);
      if (imgLittleHelperRedPointer == null) {
        break missingId;
      }

      id = R.id.include_search;
      View includeSearch = rootView.findViewById(id);
      if (includeSearch == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so it exists even if a later
      // check fails and the whole bind throws.
      LayoutSearchBarBinding binding_includeSearch = LayoutSearchBarBinding.bind(includeSearch);

      id = R.id.rl_search;
      RelativeLayout rlSearch = rootView.findViewById(id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.tv_chat;
      TextView tvChat = rootView.findViewById(id);
      if (tvChat == null) {
        break missingId;
      }

      // This id comes from a different R class than the others, so the layout's text view must
      // carry that class's tv_content id.
      id = com.xh.player.R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires the supplied root to be a RelativeLayout; any other view type raises
      // ClassCastException here.
      return new ItemChatListSearchHeaderBinding((RelativeLayout) rootView, clSearchMain, flIcon,
          imgLittleHelperRedPointer, binding_includeSearch, rlSearch, tvChat, tvContent);
    }
    // For example, if fl_icon is absent, id still equals R.id.fl_icon and the message ends with
    // its full name in package:id/fl_icon form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
