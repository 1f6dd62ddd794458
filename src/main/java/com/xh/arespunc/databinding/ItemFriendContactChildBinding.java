/*
 * Binds the item_friend_contact_child layout, a list row whose root is a SwipeMenuView, to eleven
 * typed fields. They are a check view, portrait and silent-mark images, role and node-name texts,
 * a spacer frame, agree, refuse and shields texts, a remark-name text, and svMain, which is the
 * root itself. bind resolves the ten child ids one by one, breaks at the first absent one, and
 * builds the holder only after all are found. inflate produces the root and calls bind. Compared
 * with the self-contact row binding, it adds the silent mark, agree, refuse, shields and remark
 * views.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.CheckView;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.SwipeMenuView;
import com.xh.common.widget.WidthDensityImageView;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemFriendContactChildBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuView rootView;

  @NonNull
  public final CheckView checkbox;

  @NonNull
  public final WidthDensityImageView imageHeadPortrait;

  @NonNull
  public final ImageView imageSilentMark;

  @NonNull
  public final WidthDensityTextView roleName;

  @NonNull
  public final FrameLayout spaceView;

  /**
   * Same object as rootView; getRoot and this field both return the SwipeMenuView.
   */
  @NonNull
  public final SwipeMenuView svMain;

  @NonNull
  public final WidthDensityTextView textAgree;

  @NonNull
  public final WidthDensityTextView textNodeName;

  @NonNull
  public final WidthDensityTextView textRefuse;

  /**
   * Typed as DrawableStateTextView rather than the WidthDensityTextView type used by most of the
   * other text fields.
   */
  @NonNull
  public final DrawableStateTextView textShields;

  /**
   * The only child typed as a plain framework TextView.
   */
  @NonNull
  public final TextView tvRemarkName;

  private ItemFriendContactChildBinding(@NonNull SwipeMenuView rootView,
      @NonNull CheckView checkbox, @NonNull WidthDensityImageView imageHeadPortrait,
      @NonNull ImageView imageSilentMark, @NonNull WidthDensityTextView roleName,
      @NonNull FrameLayout spaceView, @NonNull SwipeMenuView svMain,
      @NonNull WidthDensityTextView textAgree, @NonNull WidthDensityTextView textNodeName,
      @NonNull WidthDensityTextView textRefuse, @NonNull DrawableStateTextView textShields,
      @NonNull TextView tvRemarkName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.imageHeadPortrait = imageHeadPortrait;
    this.imageSilentMark = imageSilentMark;
    this.roleName = roleName;
    this.spaceView = spaceView;
    this.svMain = svMain;
    this.textAgree = textAgree;
    this.textNodeName = textNodeName;
    this.textRefuse = textRefuse;
    this.textShields = textShields;
    this.tvRemarkName = tvRemarkName;
  }

  @Override
  @NonNull
  public SwipeMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendContactChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendContactChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when a parent is given; the row is attached only
    // through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.item_friend_contact_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendContactChildBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The checkbox id comes from com.xh.view.R, while every other lookup in this method uses
      // this module's R.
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

      id = R.id.image_silent_mark;
      ImageView imageSilentMark = rootView.findViewById(id);
      if (imageSilentMark == null) {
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

      // svMain is the root cast to SwipeMenuView, so no lookup is done and id keeps
      // R.id.space_view until the next assignment. A root of another type throws
      // ClassCastException here.
      SwipeMenuView svMain = (SwipeMenuView) rootView;

      id = R.id.text_agree;
      WidthDensityTextView textAgree = rootView.findViewById(id);
      if (textAgree == null) {
        break missingId;
      }

      id = R.id.text_node_name;
      WidthDensityTextView textNodeName = rootView.findViewById(id);
      if (textNodeName == null) {
        break missingId;
      }

      id = R.id.text_refuse;
      WidthDensityTextView textRefuse = rootView.findViewById(id);
      if (textRefuse == null) {
        break missingId;
      }

      id = R.id.text_shields;
      DrawableStateTextView textShields = rootView.findViewById(id);
      if (textShields == null) {
        break missingId;
      }

      id = R.id.tv_remark_name;
      TextView tvRemarkName = rootView.findViewById(id);
      if (tvRemarkName == null) {
        break missingId;
      }

      // Reached only when all ten lookups have succeeded, so each argument is non-null, matching
      // the @NonNull fields.
      return new ItemFriendContactChildBinding((SwipeMenuView) rootView, checkbox, imageHeadPortrait,
          imageSilentMark, roleName, spaceView, svMain, textAgree, textNodeName, textRefuse,
          textShields, tvRemarkName);
    }
    // For example, a layout lacking text_refuse passes the first seven lookups and breaks with id
    // equal to R.id.text_refuse; the views already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
