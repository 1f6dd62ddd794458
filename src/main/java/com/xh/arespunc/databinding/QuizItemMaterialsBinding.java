/*
 * Binds the swipeable quiz_item_materials row. bind checks for seven children by id in a fixed
 * order and stores them, with the root, in public fields. The root is a SwipeItemLayout and is
 * also exposed as svTop. The inflate methods build the tree from the layout and hand it to bind,
 * so both creation paths share one validation.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.RoundImageView;
import com.xh.common.widget.swipe.SwipeItemLayout;

/**
 * 材料视图
 */
public final class QuizItemMaterialsBinding implements ViewBinding {
  /**
   * Same instance as svTop; getRoot returns it with its SwipeItemLayout type, so callers need no
   * cast.
   */
  @NonNull
  private final SwipeItemLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  /**
   * 选择
   */
  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RoundImageView ivThumbnail;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final SwipeItemLayout svTop;

  @NonNull
  public final TextView tvDelete;

  /**
   * vImageState and viewMask are typed as plain View, so any widget carrying these ids passes the
   * lookup.
   */
  @NonNull
  public final View vImageState;

  @NonNull
  public final View viewMask;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private QuizItemMaterialsBinding(@NonNull SwipeItemLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivSelect, @NonNull RoundImageView ivThumbnail,
      @NonNull RelativeLayout rlContent, @NonNull SwipeItemLayout svTop, @NonNull TextView tvDelete,
      @NonNull View vImageState, @NonNull View viewMask) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivSelect = ivSelect;
    this.ivThumbnail = ivThumbnail;
    this.rlContent = rlContent;
    this.svTop = svTop;
    this.tvDelete = tvDelete;
    this.vImageState = vImageState;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public SwipeItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizItemMaterialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizItemMaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root that parent's layout params; a
    // null parent with attachToParent set true throws at addView.
    View root = inflater.inflate(R.layout.quiz_item_materials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizItemMaterialsBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      RoundImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      // svTop is the root itself rather than a lookup, so it cannot be missing. This cast sits
      // between lookups, so a root that is not a SwipeItemLayout throws ClassCastException before
      // tvDelete is checked.
      SwipeItemLayout svTop = (SwipeItemLayout) rootView;

      id = R.id.tvDelete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.vImageState;
      View vImageState = rootView.findViewById(id);
      if (vImageState == null) {
        break missingId;
      }

      id = R.id.viewMask;
      View viewMask = rootView.findViewById(id);
      if (viewMask == null) {
        break missingId;
      }

      return new QuizItemMaterialsBinding((SwipeItemLayout) rootView, ivDelete, ivSelect,
          ivThumbnail, rlContent, svTop, tvDelete, vImageState, viewMask);
    }
    // Reached only through a break, with id holding the first missing view in lookup order; its
    // resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
