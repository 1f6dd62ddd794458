/*
 * Provides the same typed view access as the contact child binding, but for
 * R.layout.item_section_contact_child_stu, a SwipeMenuView-rooted layout with eleven required
 * children and no remark-name view. inflate builds the layout and passes it to bind, and bind may
 * also wrap a tree inflated elsewhere. Lookups run in field order, svMain is taken from the root
 * itself, and the first absent id ends binding with a NullPointerException naming it. Code that
 * handles both child layouts cannot read tvRemarkName from this type, because it has no such
 * field.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.CheckView;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.SwipeMenuView;
import com.xh.common.widget.WidthDensityImageView;
import com.xh.common.widget.WidthDensityTextView;

import me.next.tagview.TagCloudView;

public final class ItemSectionContactChildStuBinding implements ViewBinding {
  /**
   * Shares its object with svMain; getRoot exposes it as SwipeMenuView so no cast is needed to use
   * it.
   */
  @NonNull
  private final SwipeMenuView rootView;

  @NonNull
  public final CheckView checkbox;

  /**
   * Declared as View, so whatever widget carries divider_line is accepted without a type check.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final WidthDensityImageView imageHeadPortrait;

  @NonNull
  public final ImageView imageSilentMark;

  /**
   * The element with id iv_friend must be an AppCompatTextView or subclass, otherwise the cast in
   * bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView ivFriend;

  @NonNull
  public final FrameLayout spaceView;

  @NonNull
  public final SwipeMenuView svMain;

  /**
   * Its id is the camel-case tagView, so renaming it in the layout to match the snake-case ids
   * would break the lookup.
   */
  @NonNull
  public final TagCloudView tagView;

  @NonNull
  public final WidthDensityTextView textNodeName;

  @NonNull
  public final DrawableStateTextView textShields;

  @NonNull
  public final WidthDensityTextView txtFriendsVerifiedStatus;

  @NonNull
  public final WidthDensityTextView txtGroup;

  /**
   * Private so instances come only from bind, which has already checked every argument; four
   * parameters share WidthDensityTextView, so a reordering here compiles silently and must be
   * mirrored in the call in bind.
   */
  private ItemSectionContactChildStuBinding(@NonNull SwipeMenuView rootView,
      @NonNull CheckView checkbox, @NonNull View dividerLine,
      @NonNull WidthDensityImageView imageHeadPortrait, @NonNull ImageView imageSilentMark,
      @NonNull AppCompatTextView ivFriend, @NonNull FrameLayout spaceView,
      @NonNull SwipeMenuView svMain, @NonNull TagCloudView tagView,
      @NonNull WidthDensityTextView textNodeName, @NonNull DrawableStateTextView textShields,
      @NonNull WidthDensityTextView txtFriendsVerifiedStatus,
      @NonNull WidthDensityTextView txtGroup) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.dividerLine = dividerLine;
    this.imageHeadPortrait = imageHeadPortrait;
    this.imageSilentMark = imageSilentMark;
    this.ivFriend = ivFriend;
    this.spaceView = spaceView;
    this.svMain = svMain;
    this.tagView = tagView;
    this.textNodeName = textNodeName;
    this.textShields = textShields;
    this.txtFriendsVerifiedStatus = txtFriendsVerifiedStatus;
    this.txtGroup = txtGroup;
  }

  @Override
  @NonNull
  public SwipeMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionContactChildStuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionContactChildStuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but without attaching; addView below runs only
    // when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_section_contact_child_stu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionContactChildStuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // checkbox is the one id taken from com.xh.view.R; every other id here comes from this
      // module's R.
      id = com.xh.view.R.id.checkbox;
      CheckView checkbox = (CheckView) rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.image_head_portrait;
      WidthDensityImageView imageHeadPortrait = (WidthDensityImageView) rootView.findViewById(id);
      if (imageHeadPortrait == null) {
        break missingId;
      }

      id = R.id.image_silent_mark;
      ImageView imageSilentMark = (ImageView) rootView.findViewById(id);
      if (imageSilentMark == null) {
        break missingId;
      }

      id = R.id.iv_friend;
      AppCompatTextView ivFriend = (AppCompatTextView) rootView.findViewById(id);
      if (ivFriend == null) {
        break missingId;
      }

      id = R.id.space_view;
      FrameLayout spaceView = (FrameLayout) rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      // No lookup and no id change: the root itself becomes svMain, so a failure reported after
      // this point still names the last looked-up id.
      SwipeMenuView svMain = (SwipeMenuView) rootView;

      id = R.id.tagView;
      TagCloudView tagView = (TagCloudView) rootView.findViewById(id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.text_node_name;
      WidthDensityTextView textNodeName = (WidthDensityTextView) rootView.findViewById(id);
      if (textNodeName == null) {
        break missingId;
      }

      id = R.id.text_shields;
      DrawableStateTextView textShields = (DrawableStateTextView) rootView.findViewById(id);
      if (textShields == null) {
        break missingId;
      }

      // txtFriendsVerifiedStatus and txtGroup are the last two checks, so a missing one surfaces
      // only after the other nine children have been found.
      id = R.id.txt_friends_verified_status;
      WidthDensityTextView txtFriendsVerifiedStatus = (WidthDensityTextView) rootView.findViewById(id);
      if (txtFriendsVerifiedStatus == null) {
        break missingId;
      }

      id = R.id.txt_group;
      WidthDensityTextView txtGroup = (WidthDensityTextView) rootView.findViewById(id);
      if (txtGroup == null) {
        break missingId;
      }

      return new ItemSectionContactChildStuBinding((SwipeMenuView) rootView, checkbox, dividerLine,
          imageHeadPortrait, imageSilentMark, ivFriend, spaceView, svMain, tagView, textNodeName,
          textShields, txtFriendsVerifiedStatus, txtGroup);
    }
    // Example: if txt_group is the only missing id, the ten earlier lookups succeed, the break
    // leaves id at txt_group, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
