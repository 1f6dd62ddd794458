/*
 * Binds the item_friend_contact_self layout, a row rooted in a SwipeMenuView with a check view,
 * portrait image, role text, spacer frame and node-name text. bind resolves those five ids in
 * order and builds the holder only when all of them exist. inflate creates the detached root and
 * hands it to bind. Unlike the child-contact binding, it exposes no svMain field, so the root is
 * reached only through getRoot.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.CheckView;
import com.xh.common.widget.SwipeMenuView;
import com.xh.common.widget.WidthDensityImageView;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemFriendContactSelfBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuView rootView;

  @NonNull
  public final CheckView checkbox;

  @NonNull
  public final WidthDensityImageView imageHeadPortrait;

  @NonNull
  public final WidthDensityTextView roleName;

  /**
   * The spacer is found by id and assigned to a FrameLayout variable, so in the layout it must be
   * a FrameLayout or a subclass of it.
   */
  @NonNull
  public final FrameLayout spaceView;

  @NonNull
  public final WidthDensityTextView textNodeName;

  private ItemFriendContactSelfBinding(@NonNull SwipeMenuView rootView,
      @NonNull CheckView checkbox, @NonNull WidthDensityImageView imageHeadPortrait,
      @NonNull WidthDensityTextView roleName, @NonNull FrameLayout spaceView,
      @NonNull WidthDensityTextView textNodeName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.imageHeadPortrait = imageHeadPortrait;
    this.roleName = roleName;
    this.spaceView = spaceView;
    this.textNodeName = textNodeName;
  }

  @Override
  @NonNull
  public SwipeMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendContactSelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the row gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendContactSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_friend_contact_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendContactSelfBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The checkbox lookup comes first, so a row missing both checkbox and role_name reports the
      // checkbox id.
      id = com.xh.view.R.id.checkbox;
      CheckView checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.image_head_portrait;
      WidthDensityImageView imageHeadPortrait = rootView.findViewById(id);
      if (imageHeadPortrait == null) {
        break missingId;
      }

      id = R.id.role_name;
      WidthDensityTextView roleName = rootView.findViewById(id);
      if (roleName == null) {
        break missingId;
      }

      id = R.id.space_view;
      FrameLayout spaceView = rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.text_node_name;
      WidthDensityTextView textNodeName = rootView.findViewById(id);
      if (textNodeName == null) {
        break missingId;
      }

      // The cast to SwipeMenuView is the only type check on the root; any other root type throws
      // ClassCastException here, even when every child was found.
      return new ItemFriendContactSelfBinding((SwipeMenuView) rootView, checkbox, imageHeadPortrait,
          roleName, spaceView, textNodeName);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
